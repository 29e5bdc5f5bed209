/*
 * Each run shows the countdown in seconds, then reposts activity.countdownTask after delayMillis
 * and decrements, or opens the main page at 0. Starting from 3, it shows 3, 2, 1, 0 and opens the
 * main page on the fourth run.
 */
package com.cylalix.hjsx;

final class NavigationCountdownTask implements Runnable {
	
	final NavigationPageActivity activity;
	NavigationCountdownTask(NavigationPageActivity activity) {
		
		super();
		this.activity=activity;
		
	}

	// 倒计时。。
	@Override
	public final void run() {
					        
		activity.timeText.setText(new StringBuilder().append(activity.countdown).append("秒").toString());
					        
		if(activity.countdown > 0){

			activity.handler.postDelayed(activity.countdownTask,activity.delayMillis);

		    activity.countdown--;
						    
		}else{

			NavigationPageActivity.openMainPage(activity);

		}
					        
	}
}
