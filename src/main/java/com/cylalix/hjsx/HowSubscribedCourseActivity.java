/*
 * Explains that a tapped course is not subscribed: it shows a fixed prompt, loads an info page
 * into a WebView and starts ServicePackPriceLoader on a background thread with a PageLoadHandler,
 * while a frame animation signals progress. The back button and the two "more" buttons are each
 * handled by a listener class in this package.
 */
package com.cylalix.hjsx;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.hjsx.adapter.ServicePackAdapter;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;

public class HowSubscribedCourseActivity extends BaseActivity {

	private WebView webView;
	private Button backButton;
	private Button moreButton;
	private Button moreButton1;
	private TextView promptText;
	
	TextView errorView;
	
	LinearLayout contentLayout;
	ImageView progressIcon;	
	AnimationDrawable progressAnimation;
	
	HttpClient2 httpClient;
	ResponseParser parser;
	
	ServicePackAdapter packAdapter;
	/**
	 * courseId comes from the "cid" extra and is null if the caller omitted it; errorMessage
	 * starts as "".
	 */
	String courseId, errorMessage = "";
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.roll_right_in, R.anim.roll_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_how_subscribed_course);
		
		httpClient = new HttpClient2();
		HttpClient2.init();
		parser = new ResponseParser(this);
		
		courseId = this.getIntent().getStringExtra("cid");
		
		backButton = (Button) findViewById(R.id.subscribed_course_btn_back);
		moreButton = (Button) findViewById(R.id.subscribed_course_btn_more);
		moreButton1 = (Button) findViewById(R.id.subscribed_course_btn_more1);
		promptText = (TextView) findViewById(R.id.subscribed_course_tv_prompt);
		contentLayout = (LinearLayout) findViewById(R.id.subscribed_course_ll);
		webView = (WebView) findViewById(R.id.subscribed_course_webview);
		
		// JavaScript and the WebViewClient are set before loadUrl so they apply to the first page
		// load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.parseColor("#dedfe1"));
		// With a WebViewClient set, links the page opens are handled by that client and not by an
		// external browser.
		webView.setWebViewClient(new HowSubscribedWebViewClient(HowSubscribedCourseActivity.this));		
		webView.loadUrl("http://s003.example/HJBAM/newsPreview?nid=76");
		
		errorView = (TextView) findViewById(R.id.subscribed_course_message);
		progressIcon = (ImageView) findViewById(R.id.subscribed_course_progress);
		// Requires an AnimationDrawable in the layout; any other drawable throws
		// ClassCastException.
		progressAnimation = (AnimationDrawable) progressIcon.getDrawable();
		
		promptText.setText("用户您好：\n您点击的课程未订阅，本课程属于以下套餐，" +
				"订阅任何一款套餐都可以观看本课程。");
		
		// The handler is created on the main thread before the worker starts, so it exists by the
		// time the loader can use it.
		PageLoadHandler handler = new PageLoadHandler(HowSubscribedCourseActivity.this);
		Thread thread = new Thread(new ServicePackPriceLoader(this, handler));
		thread.start();
		
		// The animation starts only after the thread is launched, so a very fast loader can report
		// back before the animation is running.
		progressAnimation.start();
		
		moreButton.setOnClickListener(new OpenCourseSubscribedClickListener(HowSubscribedCourseActivity.this));
		moreButton1.setOnClickListener(new OpenCourseSubscribedButtonListener(HowSubscribedCourseActivity.this));
		backButton.setOnClickListener(new FinishActivityClickListener(HowSubscribedCourseActivity.this));
	}
}
