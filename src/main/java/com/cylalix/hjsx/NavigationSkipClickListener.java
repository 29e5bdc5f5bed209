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
		
		// Without removing the callback, the countdown would call skip a second time.
		activity.rootView.removeCallbacks(activity.countdownTask);              //停止计时器。。
		activity.skip();                                       //页面跳转。。
		
	}
}
