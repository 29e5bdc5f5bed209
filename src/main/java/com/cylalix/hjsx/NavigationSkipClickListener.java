package com.cylalix.hjsx;

import android.view.View;

/**
 * Skips the navigation page at once and cancels the countdown.
 */
final class NavigationSkipClickListener implements View.OnClickListener {
	
	final NavigationPageActivity activity;
	NavigationSkipClickListener(NavigationPageActivity activity) {
		
		super();
		this.activity=activity;
		
	}

	@Override
	public final void onClick(View v) {
		
		// Without removing the callback, the countdown would open the main page a second time.
		activity.handler.removeCallbacks(activity.countdownTask);              //停止计时器。。
		NavigationPageActivity.openMainPage(activity);                             //页面跳转。。
		
	}
}
