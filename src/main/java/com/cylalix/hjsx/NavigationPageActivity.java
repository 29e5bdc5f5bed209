/*
 * Ad page shown after the splash. It reads the stored navigation banner, shows its cached image
 * (or the logo if none is cached) and counts down from the banner's seconds by posting
 * NavigationCountdownTask to the main handler. The skip text has its own listener, and
 * openMainPage opens the first main tab and finishes this page.
 */
package com.cylalix.hjsx;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.hjsx.ads.BannerInfo;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.util.ImageCache;

public class NavigationPageActivity extends BaseActivity {

	private ImageView adImage;
	private TextView skipText;
	TextView timeText;
	
	private BannerInfo bannerInfo;
	
	Handler handler = new Handler();
	/**
	 * The default 3 is replaced in onCreate by the banner's seconds before the task is posted.
	 */
	int countdown = 3;
	long delayMillis = 1000;
	
	/**
	 * Opens MainActivity on tab 0 with the left-roll transition and finishes this page.
	 */
	static void openMainPage(NavigationPageActivity activity) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("cur_index", 0);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.roll_left_in, R.anim.roll_left_out);
		activity.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation_page);
		
		adImage = (ImageView) findViewById(R.id.activity_navigation_page_iv);
		timeText = (TextView) findViewById(R.id.activity_navigation_page_tv_time);
		skipText = (TextView) findViewById(R.id.activity_navigation_page_btn_skip);
		
		AppPrefs prefs = AppPrefs.getInstance(NavigationPageActivity.this);
		bannerInfo = prefs.getNavigationPage();
		
		// Requires a stored banner; a null bannerInfo would throw here.
		String link = bannerInfo.getImageUrl();
		if (link != null) {
			// Relative image paths get the host prepended, with a slash added only when missing:
			// "img/a.png" and "/img/a.png" both give the host plus "/img/a.png".
			if (link.startsWith("/")) {
				link = "http://bmpush.example" + link;
			} else {
				link = "http://bmpush.example/" + link;
			}
		}
		Bitmap bitmap = ImageCache.getCachedBitmap(link, NavigationPageActivity.this);
		if (bitmap != null) {
			adImage.setImageBitmap(bitmap);
		} else {
			adImage.setImageResource(R.drawable.logo);
		}
		
		countdown = bannerInfo.getSeconds();
		skipText.setOnClickListener(new NavigationSkipClickListener(NavigationPageActivity.this));
		
		// post queues the task on the main thread, so the first tick runs after onCreate returns.
		handler.post(countdownTask);
	}
	
	/**
	 * The field initializer runs when the activity is constructed, so the task exists before
	 * onCreate posts it.
	 */
	Runnable countdownTask = new NavigationCountdownTask(NavigationPageActivity.this);

}
