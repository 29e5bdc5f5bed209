/*
 * Routes refresh requests by msg.what to MainActivity fragments, each looked up by its tab tag in
 * the support FragmentManager. 4 updates NewCourse, 5 to 8 refresh or reset views of AllCourse, 9
 * updates CourseOnLive, and 17 to 25 go to MyCourse. Each branch skips the call when no fragment
 * carries that tag, so a message sent before its tab exists does nothing.
 */
package com.cylalix.hjsx;

import android.os.Handler;
import android.os.Message;

import com.cylalix.hjsx.fragment.AllCourse;
import com.cylalix.hjsx.fragment.CourseOnLive;
import com.cylalix.hjsx.fragment.MyCourse;
import com.cylalix.hjsx.fragment.NewCourse;

final class MainTabFragmentHandler extends Handler {
	
	final MainActivity activity;
	MainTabFragmentHandler(MainActivity activity) {
		
		super();
		this.activity=activity;
		
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		
		if(msg.what == 4){
		
		    // The cast assumes the fragment under tabTags[0] is a NewCourse; any other type throws
		    // ClassCastException.
		    NewCourse newCourse=(NewCourse) activity.getSupportFragmentManager()
		    		.findFragmentByTag(activity.tabTags[0]);
		    
		    if(newCourse != null){
		    	
		    	newCourse.updateView();
		    	
		    }
		    
	    }else if(msg.what == 5){
		
		    // 5 and 6 both act on the tabTags[1] fragment: 5 refreshes its sort view and 6 resets
		    // it.
		    AllCourse allCourse=(AllCourse) activity.getSupportFragmentManager()
		    		.findFragmentByTag(activity.tabTags[1]);
		
		    if(allCourse != null){
			
			    allCourse.refreshSortView();
			
		    }
	    }else if(msg.what == 6){
		
		    AllCourse allCourse=(AllCourse) activity.getSupportFragmentManager()
		    		.findFragmentByTag(activity.tabTags[1]);
		    
		    if(allCourse != null){
		    	
			    allCourse.resetSortView();
			    
		    }
	    }else if(msg.what == 7){
		
		    // 7 and 8 act on the same AllCourse fragment's supremo view, refreshing or resetting
		    // it.
		    AllCourse allCourse=(AllCourse) activity.getSupportFragmentManager()
		    		.findFragmentByTag(activity.tabTags[1]);
		    
		    if(allCourse != null){
		    	
			    allCourse.refreshSupremoView();
			    
			}
			
	    }else if(msg.what == 8){
		      
		    AllCourse allCourse=(AllCourse) activity.getSupportFragmentManager()
		    		.findFragmentByTag(activity.tabTags[1]);
		    
		    if(allCourse!=null){
		    	
			    allCourse.resetSupremoView();
			    
		    }
			
	    }else if(msg.what == 9){
	    	
		   // tabTags[3] maps to CourseOnLive, while MyCourse below uses tabTags[2].
		   CourseOnLive coureOnLive=(CourseOnLive) activity.getSupportFragmentManager()
		   		.findFragmentByTag(activity.tabTags[3]);
		   
		   
		   if(coureOnLive != null){
			   
			   coureOnLive.updateView();
			   
		   }
		}else if(msg.what == 17){
		
		   // 17 and 20 refresh MyCourse courses and recent courses.
		   MyCourse myCourse=(MyCourse) activity.getSupportFragmentManager()
		   		.findFragmentByTag(activity.tabTags[2]);
		   
		   if(myCourse!=null){
			   
			   myCourse.refreshCourses();
			   
		   }	
	    }else if(msg.what == 20){
		
		   MyCourse myCourse=(MyCourse) activity.getSupportFragmentManager()
		   		.findFragmentByTag(activity.tabTags[2]);
		   
		   if(myCourse!=null){
			   
			   myCourse.refreshRecent();
			   
		   }
	    }else if(msg.what == 22){
		
		   // 22, 24 and 25 refresh the MyCourse account, services and curriculums; unlisted codes
		   // are ignored.
		   MyCourse myCourse=(MyCourse) activity.getSupportFragmentManager()
		   		.findFragmentByTag(activity.tabTags[2]);
		   
		   if(myCourse != null){
			   
			   myCourse.refreshAccount();
			   
		   }
		}else if(msg.what == 24){
		
		   MyCourse myCourse=(MyCourse) activity.getSupportFragmentManager()
		   		.findFragmentByTag(activity.tabTags[2]);
		   
		   if(myCourse != null){   
			   
			   myCourse.refreshServices();
			   
		   }
		}else if(msg.what == 25){
		
		   MyCourse myCourse=(MyCourse) activity.getSupportFragmentManager()
		   		.findFragmentByTag(activity.tabTags[2]);
		   
		   if(myCourse != null){
			   
			   myCourse.refreshCurriculums();
			   
		   }
		}
		
	}
}
