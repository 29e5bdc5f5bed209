/*
 * Completes a price-list load on the UI thread. It first stops the progress animation and hides
 * the icon in every case, then reads message.arg1. 0 adds the pack views or shows errorMessage, 1
 * shows the network-interruption text, and any other value only hides the progress.
 */
package com.cylalix.hjsx;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PageLoadHandler extends Handler {
	
	final HowSubscribedCourseActivity activity;
	
	PageLoadHandler(HowSubscribedCourseActivity activity) {
		
		super();
		this.activity=activity;
		
	}
	
	@Override
	public final void handleMessage(final Message message) {
		
		super.handleMessage(message);
		
		activity.progressAnimation.stop();
		activity.progressIcon.setVisibility(View.GONE);
		
		if(message.arg1 == 0){
			
			if(activity.errorMessage==null||activity.errorMessage.equals("")){
				
				// Item views come from the adapter's getItemView in adapter order and are appended
				// straight to contentLayout.
				int count=activity.packAdapter.getCount();
				for(int i=0;i<count;i++){
					
					activity.contentLayout.addView(activity.packAdapter.getItemView(i));
				}
				
			}else{
				
				activity.errorView.setVisibility(View.VISIBLE);
				activity.errorView.setText(activity.errorMessage);
				
			}
			
		}else if(message.arg1 == 1){
			
			activity.errorView.setVisibility(View.VISIBLE);
			activity.errorView.setText("网络连接中断,请稍后重试...");
			
		}
		
	}
}
