/*
 * Holds a static Handler and a static ListView shared across the app, and offers a static way to
 * mark one cached download as paused. Each construction replaces the static handler with a new
 * DownloadMessageHandler bound to that instance and context, so the latest instance wins.
 */
package com.cylalix.hjsx;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.hjsx.util.DownloadManager;
import com.cylalix.hjsx.view.DownloadCourseListView;

public final class DownloadListManager {
	
	public static Handler handler;
	public static ListView listView;
	
	public DownloadListManager(final Context context){
		
		super();
		
		handler=new DownloadMessageHandler(this,context);
		
	}
	
	public static void pauseDownloadItem(final String curtype){
		
		final ListView listView=DownloadCourseListView.getListView();       //获取缓存列表。。
		if(listView!=null){
			
			// Download rows are tagged with their curtype string. The state is set to 2 and the
			// row redrawn only when both the list and that row are found; otherwise nothing
			// changes.
			final View item=listView.findViewWithTag(curtype.toString());
			if(item!=null){
				
				final DownloadManager downloadManager=DownloadManager.getInstance(null,null,null);
			    downloadManager.setState(curtype,2);             //直接改变下载状态为暂停。。
				
				final TextView progress=(TextView)item.findViewById(R.id.download_course_list_item_tv1);
				progress.setText("暂停下载");
				
				final Button item_pause=(Button) item.findViewById(R.id.download_course_list_item_pause);
				item_pause.setBackgroundResource(R.drawable.btn_download_course_list_item_continue);
				
			}
			
		}
		
	}

}
