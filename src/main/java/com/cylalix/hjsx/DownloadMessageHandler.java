/*
 * Applies download events to the cached-download and local-course lists on its Looper's thread,
 * choosing the action by msg.arg2: 0 progress, 1 finished task, 2 pause, 3 a text notice, 4 a new
 * task. Progress and pause locate a row in DownloadCourseListView by the tag held in msg.obj,
 * while finish and add change the static course lists and refresh those views. The notice and add
 * branches set DownloadConfig.enabled back to true.
 */
package com.cylalix.hjsx;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.util.DownloadConfig;
import com.cylalix.hjsx.view.DownloadCourseListView;
import com.cylalix.hjsx.view.LocalCourseView;

import java.util.List;

final class DownloadMessageHandler extends Handler {
	
	final DownloadListManager downloadListManager;
	private final Context context;
	/**
	 * Keeps the manager for pauseDownloadItem and the context for Toasts.
	 */
	DownloadMessageHandler(DownloadListManager downloadListManager,Context context) {
		
		super();
		this.downloadListManager=downloadListManager;
		this.context=context;
		
	}
	
	@Override
	public final void handleMessage(Message msg){
		
		if(msg.arg2==0){          //下载进度更新。。
			
			final int progress=msg.arg1;
			// In a progress message, arg1 is the current amount, what is the total and obj is the
			// row tag.
			final int max=msg.what;
			final ListView listView=DownloadCourseListView.getListView();    //获取缓存列表。。
			
			if(listView!=null){                                  //可能为空。。
				
				final View item=listView.findViewWithTag(msg.obj.toString());        //注意这里使用curtype作为tag...
				if(item!=null){                                 //可能为空。。
					
					final ProgressBar progressBar=(ProgressBar)item.findViewById(R.id.download_course_list_item_progressbar);
			        progressBar.setMax(max); 
			        progressBar.setProgress(progress);
			        
			        final TextView progressRate=(TextView)item.findViewById(R.id.download_course_list_item_progress);
			        // The percent is computed in float and truncated, e.g. progress 37 of max 120
			        // gives 30.83, shown as 30%. A max of 0 with progress 0 gives NaN, which casts
			        // to 0.
			        progressRate.setText(new StringBuilder().append((int)(((float)progress / max) * 100)).append("%"). toString());
			        
				}
				
			}
			
		}else if(msg.arg2==1){            //默认下载任务完成。。
			
			final int position=msg.arg1;
			// -1 means no list position to update; then only a what < 0 event is handled.
			if(position != -1 || msg.what < 0){
				
				if(msg.what>=0){               //下载成功。。
					
				    final List<CourseInfo> datas=DownloadCourseListView.getCourses();
				    
		            // arg1 indexes the static courses list; the course is read before removal so
		            // it can move to local courses with obj as its stored path.
		            final CourseInfo course=datas.get(position);
		            
				    course.setSubtitle(msg.obj.toString());       //存放下载的路径。。
				    course.setNote("Y");                          //该课程已经下载。。
				    
				    LocalCourseView.addCourse(course);    //将其添加到本地课程中。。
				    LocalCourseView.refresh();
				    
				    // Removing by index shifts every later entry down by one.
				    DownloadCourseListView.getCourses().remove(position);
				    DownloadCourseListView.refresh();
			    
				}else{                         //下载失败，移除。。
					
					if(position != -1) DownloadCourseListView.getCourses().remove(position);
					DownloadCourseListView.refresh();
					
					if(DownloadListManager.listView!=null){       //改变按钮状态。。
						
						// This lookup uses the what value, boxed as an Integer, as the tag, so it
						// matches only a row whose tag equals that Integer.
						final View item=DownloadListManager.listView.findViewWithTag(msg.what);
						if(item!=null){
							
							final Button download=(Button)item.findViewById(R.id.impression_list_item_download);                                                                           //失败了再手动下载。。
							final Button delete=(Button)item.findViewById(R.id.impression_list_item_delete);
							
							download.setBackgroundResource(R.drawable.btn_inpression_already_download);
							delete.setVisibility(View.VISIBLE);
							
						}
						
					}
				}
				
			}
			
		}else if(msg.arg2==2){           //默认暂停任务。。
			
			// obj holds the curtype tag of the row to pause.
			downloadListManager.pauseDownloadItem(msg.obj.toString());
			
		}else if(msg.arg2==3){
			
			final String info=msg.obj.toString();
			// Text without '&' is a global notice shown as is. Text with '&' is split as
			// curtype&message, e.g. "abc&Failed" pauses the row tagged abc and shows Failed; parts
			// after the second are ignored.
			if(!info.contains("&")){
				
				Toast.makeText(context, info, Toast.LENGTH_SHORT).show();      //全局性的消息，直接进行显示
				DownloadConfig.enabled=true;
				
			}else{
				
				final String[] responseData=info.split("&");
				downloadListManager.pauseDownloadItem(responseData[0]);   //暂停任务。。
				Toast.makeText(context, responseData[1], Toast.LENGTH_SHORT).show();
				DownloadConfig.enabled=true;
				
			}
			
		}else if(msg.arg2==4){          //新增下载任务。。
			
			final CourseInfo course=(CourseInfo)msg.obj;
			if(course!=null){
				
		        DownloadCourseListView.addCourse(course); 

		        // Only the first course added to an empty list calls setShowingEmpty(true) before
		        // the refresh.
		        if(DownloadCourseListView.getCourses().size()==1){

			        DownloadCourseListView.setShowingEmpty(true);
			    }
		        
		        DownloadCourseListView.refresh();
			
		        Toast.makeText(context, "已添加到下载列表中", Toast.LENGTH_SHORT).show();
	        
			}
	        
	        // Runs outside the null check, so a null course still re-enables downloads.
	        DownloadConfig.enabled=true;          //处理完之后设置状态。。
	    
		}
	}
}
