/*
 * Waits for the logo animation to end, then opens the main page when the launch BannerInfo has
 * state 0 and the navigation page for any other state. Repeat and start events are ignored, so the
 * choice is made only at the end.
 */
package com.cylalix.hjsx;

import android.view.animation.Animation;

import com.cylalix.hjsx.ads.BannerInfo;

final class LogoAnimationEndListener implements Animation.AnimationListener {
	
	private final BannerInfo launchConfig;
	final LogoActivity activity;
	LogoAnimationEndListener(LogoActivity activity,BannerInfo launchConfig) {
		
		super();
		this.activity=activity;
		this.launchConfig=launchConfig;
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
		if(launchConfig.getState() == 0){
			
			LogoActivity.openMainPage(activity);
			
		}else{
			
			LogoActivity.openNavigationPage(activity);
		}
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
