/*
 * Plays a live session in a full-screen WebView. onCreate takes the page address and time from the
 * intent, enables JavaScript and plugins, loads the page and starts a progress animation. The
 * WebView follows the activity's pause and resume and is destroyed before the activity itself.
 * Back must be pressed twice within two seconds to leave.
 */
package com.cylalix.hjsx;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

public class CourseOnLiveActivity extends BaseActivity {

	private WebView webView;
	/**
	 * This initial value is always replaced in onCreate by the intent's url extra, which is null
	 * when that extra is absent.
	 */
	private String tv_url = "http://live.example/webcast/site/entry/join-4cdfccbdc03041f99891aae0a9c7440b?nickName=APP%E7%94%A8%E6%88%B7&k=YOUR_ACCESS_KEY";
	private String tv_time;
	/**
	 * Starting at 2000 makes the first back press always show the hint, because currentTimeMillis
	 * minus 2000 is far above 2000.
	 */
	private long lastBackTime = 2000;
	ImageView progressView;
	AnimationDrawable progressAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_url = getIntent().getStringExtra("url");
		tv_time = getIntent().getStringExtra("time");
		Log.d("CourseOnLiveActivity", "url=" + tv_url);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature and the full-screen flags are applied before setContentView, which
		// requestWindowFeature requires.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_course_onlive);
		
		progressView = (ImageView) findViewById(R.id.iv_course_play_progress);
		// The layout must give this ImageView an AnimationDrawable, or the cast fails.
		progressAnimation = (AnimationDrawable) progressView.getDrawable();

		webView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.getJavaScriptCanOpenWindowsAutomatically();
		webSettings.setJavaScriptEnabled(true);
		// 开启插件支持这样才支持flash
		webSettings.setPluginState(WebSettings.PluginState.ON);
		WebChromeClient webChromeClient = new WebChromeClient();
		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(new LiveWebViewClient(this));
		webView.loadUrl(tv_url);
		progressAnimation.start();
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy; the null check skips this when onCreate
		// never assigned it.
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果当前系统时间减去返回键按下的时间小于2s就退出页面，否则就提示信息
			if (System.currentTimeMillis() - lastBackTime > 2000L) {
				Toast.makeText(this, "再按一次退出播放页面", Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// The WebView is paused along with the activity, and onResume resumes it, so page work
		// stops while the screen is hidden.
		webView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		webView.onResume();
		super.onResume();
	}
}
