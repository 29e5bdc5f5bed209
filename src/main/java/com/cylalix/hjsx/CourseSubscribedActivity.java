/*
 * Runs the subscribed-courses screen, which has a list of services and a list of courses whose
 * header shows the details of one course. onCreate builds the views, starts a spinner on the
 * service list's empty view and begins loading services on a background thread through
 * ServiceListLoader. The fields without access modifiers are package-visible, so the loader,
 * handler and listener classes in this package can read and write them. refreshEmptyView turns the
 * services, hasError and message fields into the empty view's final state. loadCurriculums starts
 * a separate load of courses for one service id.
 */
package com.cylalix.hjsx;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.hjsx.adapter.SortAdapter;
import com.cylalix.hjsx.adapter.SubscribedCourseAdapter;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.util.AsyncImageLoader;

import java.util.List;
import java.util.Map;

public class CourseSubscribedActivity extends BaseActivity {
	
	private Button backButton;
	
	private View headerView;
	
	/**
	 * Launch mode from the "from_key" extra; only the value 1 causes a service id to be read from
	 * the intent.
	 */
	private int from = 0;
	int selectedIndex = 0;
	/**
	 * serviceId stays "" unless from is 1; message is the text that refreshEmptyView shows when
	 * hasError is set.
	 */
	String serviceId = "", message = "";
	boolean hasError = false;
	
	private ImageView emptyImage;
	private RotateAnimation rotateAnimation;
	
	private TextView emptyText;
	
	ListView serviceListView, courseListView;
	TextView nameText, contentText, priceText, periodText, errorText, 
					tv1Text, tv2Text, tv3Text, tv4Text, tv5Text;
	ImageView loadingImage;
	AnimationDrawable loadingAnimation;
	
	AsyncImageLoader imageLoader;

	HttpClient2 httpClient;
	ResponseParser parser;
	
	SortAdapter sortAdapter;
	SubscribedCourseAdapter curriculumAdapter;
	
	/**
	 * services stays null until it is loaded, and refreshEmptyView treats null ("still loading")
	 * differently from an empty list ("nothing returned").
	 */
	List<Map<String, Object>> services; List<CourseInfo> curriculums;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sets the exit transition after super.onBackPressed has started finishing this activity.
		overridePendingTransition(R.anim.roll_right_in, R.anim.roll_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribed_course);
		
		from = this.getIntent().getIntExtra("from_key", 0);
		if (from == 1) {
			serviceId = this.getIntent().getStringExtra("service_id");
		}
		
		// With a null root, the attach flag passed to inflate has no effect, so the header is
		// detached until addHeaderView attaches it.
		headerView = LayoutInflater.from(CourseSubscribedActivity.this).inflate(R.layout.
				activity_subscribed_course_listview_header, null, true);
		
		httpClient = new HttpClient2();
		// The static init runs after the instance is constructed, and this order is repeated in
		// the other activities that use HttpClient2.
		HttpClient2.init();
		parser = new ResponseParser(this);
		
		imageLoader = new AsyncImageLoader();
		
		backButton = (Button) findViewById(R.id.activity_subscribed_course_btn_back);
		
		serviceListView = (ListView) findViewById(R.id.activity_subscribed_course_lv);
		courseListView = (ListView) findViewById(R.id.activity_subscribed_course_lv_course);
		
		nameText = (TextView) headerView.findViewById(R.id.activity_subscribed_course_tv_name);
		contentText = (TextView) headerView.findViewById(R.id.activity_subscribed_course_tv_content);
		priceText = (TextView) headerView.findViewById(R.id.activity_subscribed_course_tv_price);
		periodText = (TextView) headerView.findViewById(R.id.activity_subscribed_course_tv_period);
		
		tv1Text = (TextView) headerView.findViewById(R.id.activity_subscribed_course_tv_tv1);
		tv2Text = (TextView) headerView.findViewById(R.id.activity_subscribed_course_tv_tv2);
		tv3Text = (TextView) headerView.findViewById(R.id.activity_subscribed_course_tv_tv3);
		tv4Text = (TextView) headerView.findViewById(R.id.activity_subscribed_course_tv_tv4);
		tv5Text = (TextView) headerView.findViewById(R.id.activity_subscribed_course_tv_tv5);
		
		errorText = (TextView) findViewById(R.id.activity_subscribed_course_lv_course_message);
		
		loadingImage = (ImageView) findViewById(R.id.activity_subscribed_course_lv_course_progress);
		// The cast works only if the layout gives this ImageView an AnimationDrawable; any other
		// drawable throws ClassCastException here.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		
		// The header is added before any adapter is set, which older ListView versions require.
		courseListView.addHeaderView(headerView);
		
        // Rotates about the image's centre, one full turn per 1000 ms, repeated 100 times after
        // the first (about 101 seconds). fillAfter keeps the last frame when the animation ends.
        rotateAnimation = new RotateAnimation(0, 360f, 
                Animation.RELATIVE_TO_SELF, 0.5f, 
                Animation.RELATIVE_TO_SELF, 0.5f); 
        rotateAnimation.setInterpolator(new LinearInterpolator()); 
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(100);                  
        rotateAnimation.setFillAfter(true);
		
		RelativeLayout emptyView = (RelativeLayout) findViewById(R.id.activity_subscribed_course_empty_view);
		emptyText = (TextView) findViewById(R.id.activity_subscribed_course_empty_tv);
		emptyImage = (ImageView) findViewById(R.id.activity_subscribed_course_empty_imgv);
		emptyText.setText("正在加载数据...");
		
		// While the service list has no items, ListView shows this layout, so the spinner and
		// "loading" text appear until data arrives.
		serviceListView.setEmptyView(emptyView);
		// Starts the spinner only if no animation is attached yet.
		if (emptyImage.getAnimation() == null) {
			emptyImage.setVisibility(View.VISIBLE);
			emptyImage.startAnimation(rotateAnimation);
		}
		
		// The load runs off the main thread, so onCreate returns without waiting for the network.
		Thread thread = new Thread(new ServiceListLoader(CourseSubscribedActivity.this));
		thread.start();

		backButton.setOnClickListener(new CourseSubscribedBackListener(CourseSubscribedActivity.this));
				
		serviceListView.setOnItemClickListener(new ServiceItemClickListener(CourseSubscribedActivity.this));
	}
	
	/**
	 * Set by the field initializer when the activity is constructed, so the handler exists before
	 * onCreate starts any loader thread.
	 */
	final Handler handler = new CourseSubscribedHandler(this); 
	
	/**
	 * Stops the spinner once services arrive. With an empty list, the text shows message when
	 * hasError is set and a network message otherwise. While services is still null, the view
	 * is left unchanged.
	 */
	public final void refreshEmptyView() {
		// A non-empty list only stops the spinner; ListView hides the empty view by itself once
		// items are present.
		if (services != null && services.size() != 0) {
			if (emptyImage.getAnimation() != null) {
				emptyImage.clearAnimation();
			}
		} else if (services != null && services.size() == 0) {
			if (hasError) {
				if (emptyImage.getAnimation() != null) {
					emptyImage.clearAnimation();
				}
				emptyImage.setVisibility(View.GONE);
				emptyText.setText(message);
			} else {
				// This branch sets the fixed network-failure text instead of message.
				emptyImage.clearAnimation();
				emptyImage.setVisibility(View.GONE);
				emptyText.setText("网络连接中断,请稍后重试...");
			}
		}
	}
	
	/**
	 * Each call starts a new thread, so quick repeated calls can have several course loads running
	 * at once.
	 */
	public final void loadCurriculums(String sid) {		
		Thread thread = new Thread(new ServiceCurriculumLoader(CourseSubscribedActivity.this, sid));
		thread.start();
	}
}
