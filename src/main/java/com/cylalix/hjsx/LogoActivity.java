/*
 * Splash screen: the logo fades in over 3 seconds, and LogoAnimationEndListener receives the
 * navigation-page banner stored in AppPrefs for when the fade ends. The two static helpers open
 * either the ad page or the main tabs, and each then finishes the splash. At the same time,
 * DownLoadImageService is started with an advertise URL to fetch ad images.
 */
package com.cylalix.hjsx;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.cylalix.hjsx.ads.BannerInfo;
import com.cylalix.hjsx.server.DownLoadImageService;
import com.cylalix.hjsx.util.AppPrefs;

public class LogoActivity extends BaseActivity {
	
	private ImageView logoView;

	/**
	 * Opens the ad page with the left-roll transition and finishes the splash, so back does not
	 * return to it.
	 */
	static void openNavigationPage(LogoActivity activity) {
		activity.startActivity(new Intent(activity, NavigationPageActivity.class));
		activity.overridePendingTransition(R.anim.roll_left_in, R.anim.roll_left_out);
		activity.finish();
	}

	/**
	 * Opens the main screen on tab 0 with no custom transition and finishes the splash.
	 */
	static void openMainPage(LogoActivity activity) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("cur_index", 0);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
		setContentView(R.layout.activity_logo);
		
		logoView = (ImageView) findViewById(R.id.activity_imgv_logo);
		
		// The animation lasts 3000 ms; setAnimation starts it on the view's first drawn frame, not
		// right away.
		AlphaAnimation  alphaAnimation = new AlphaAnimation(7.0F, 1.0F);
		alphaAnimation.setDuration(3000);
		logoView.setAnimation(alphaAnimation);
		
		AppPrefs prefs = AppPrefs.getInstance(LogoActivity.this);
		BannerInfo info = prefs.getNavigationPage();
		
		// The listener is attached before the first frame is drawn, so it receives the end of this
		// animation.
		alphaAnimation.setAnimationListener(new LogoAnimationEndListener(LogoActivity.this, info));
		
		// The service runs apart from this activity, so the download continues after the splash
		// finishes.
		Intent intent = new  Intent(LogoActivity.this, DownLoadImageService.class);  
        intent.putExtra("requesturl", "http://bmpush.example/advertise");
        startService(intent);
	}
}
