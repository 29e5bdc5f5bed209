/*
 * Hosts the five bottom tabs in a FragmentTabHost and opens on the tab given by the "cur_index"
 * extra. onCreate checks for a new app version only when a network is connected, and starts Baidu
 * push work if the app is not bound or the push service process is not running. onKeyDown sends
 * back presses on the "my courses" and "tutorial" tabs into their fragments first. Otherwise a
 * second back press within 2 seconds uploads operation reports, resets download states and ends
 * the process.
 */
package com.cylalix.hjsx;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.cylalix.hjsx.fragment.AllCourse;
import com.cylalix.hjsx.fragment.CourseOnLive;
import com.cylalix.hjsx.fragment.MyCourse;
import com.cylalix.hjsx.fragment.NewCourse;
import com.cylalix.hjsx.fragment.Tutorial;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.util.BindUtils;
import com.cylalix.hjsx.util.DownloadManager;
import com.cylalix.hjsx.view.ViewSlide;
import com.pelrara.sdk.OperateReporter;
import com.pelrara.sdk.SdkUtils;
import com.pelrara.sdk.update.EmptyHolder;
import com.pelrara.sdk.update.VersionLoader;

import java.util.List;

/**
 * Host for the five bottom tabs. The tabTags, tabIcons and tabClasses arrays must stay the same
 * length and in the same order.
 */
public class MainActivity extends BaseFragmentActivity {

	FragmentTabHost tabHost;
	
	/**
	 * Public and assigned only at the end of onCreate, so it is null before then.
	 */
	public Handler handler;
	
	private ResponseParser parser;
	
	/**
	 * Starts at 0, so the first back press is always more than 2 seconds after it and shows the
	 * toast.
	 */
	private long lastBackPressTime;
	
	private TabChangeListener tabChangeListener;
	
	private LayoutInflater inflater;

	String[] tabTags = { "最新课程", "所有课程", "我的课程", "课程直播", "学习指南" };
	private int tabIcons[] = { R.drawable.sl_tabimage_1, R.drawable.sl_tabimage_2,
			R.drawable.sl_tabimage_3, R.drawable.sl_tabimage_4,  R.drawable.sl_tabimage_5 };
	private Class<?> tabClasses[] = { NewCourse.class, AllCourse.class,
			MyCourse.class, CourseOnLive.class, Tutorial.class};
	
	private int currentIndex = 0;
	private boolean startOnFirstTab = false;
	
	public final Handler getHandler() {
		return handler;
	}
	
	/**
	 * Returns true, and shows a login alert, only when the user is not logged in; callers should
	 * stop their action when it returns true.
	 */
	public final boolean needsLogin() {
		boolean flag = false;
		
		if (!parser.getLoginController().isLoggedIn()) {
			parser.getLoginController().showAlert("您还未登录,请登录");
			flag = true;
		}
		
		return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		currentIndex = this.getIntent().getIntExtra("cur_index", 0);
		if (currentIndex == 0) {
			startOnFirstTab = true;
		}
		
		parser = new ResponseParser(this);
		tabChangeListener = new TabChangeListener(MainActivity.this);
		
		inflater = LayoutInflater.from(MainActivity.this);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must come before any addTab; realtabcontent is the container that holds the
		// fragments.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		
		for (int i = 0, len = tabClasses.length; i < len; i++) {
			// 将每个tab的标签及图标放到TabSpec中，放到FragmentTabHost中。
			String title = tabTags[i];
			// The tab tag is the title, so a tab's fragment can later be found with
			// findFragmentByTag(tabTags[i]).
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(title);

			View tabIndicator = inflater.inflate(R.layout.tab_item_view, null, true);

			ImageView iv = (ImageView) tabIndicator.findViewById(R.id.imageview);
			iv.setImageResource(tabIcons[i]);

			TextView tv = (TextView) tabIndicator.findViewById(R.id.textview);
			tv.setText(tabTags[i]);
			
			tabHost.addTab(tabSpec.setIndicator(tabIndicator), tabClasses[i],null);
			// Right after addTab, the new indicator is child i of the tab widget, so getChildAt(i)
			// returns it.
			tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tab_item_background);
			// Replaces the click listener TabWidget installs on each indicator, so tab clicks are
			// handled by MainTabClickListener.
			tabHost.getTabWidget().getChildAt(i).setOnClickListener(new MainTabClickListener(MainActivity.this));
		}

		tabHost.getTabWidget().setBackgroundResource(R.drawable.bottombar);
		// currentIndex must be between 0 and 4 to match a tab added above.
		tabHost.setCurrentTab(currentIndex);
		
		new EmptyHolder();
		
		// Only check for a new version when a network connection is up
		boolean flag = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				// The version check runs only if there is an active network that is connected and
				// in state CONNECTED.
				if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					flag = true;
				}
			}
		}
		if (flag) {
			String version = SdkUtils.getVersionName(MainActivity.this, "com.cylalix.hjsx");
			VersionLoader loader = new VersionLoader(MainActivity.this, version, "0");
			loader.execute(new String[]{"http://app.example/service/v1/CheckVersion?AppType=A_hjsx"});
		} else {
			Log.d("VersionManager", "网络连接异常");
		}
		
		boolean isRunning = false;
		
		// Looks at no more than 60 running services; if the push service is not among them,
		// isRunning stays false.
		List<ActivityManager.RunningServiceInfo> serviceList = ((ActivityManager) MainActivity.this
				.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningServices(60);
		
		if (serviceList.size() > 0) {
			for (int i = 0; i < serviceList.size(); i ++) {
				if (serviceList.get(i).process.equals("com.cylalix.hjsx:bdservice_v1") && serviceList.get(i)
						.service.getClassName().equals("com.baidu.android.pushservice.PushService")) {
					// A pid of 0 leaves isRunning false, and the loop still stops at the first
					// matching entry.
					if (serviceList.get(i).pid != 0) {
						isRunning = true;
					}
					break;
				}
			}
		}
		
		// Push work starts if either condition fails, for example when bound but the push process
		// is not running.
		if (!BindUtils.isBound(MainActivity.this.getApplicationContext())
				|| isRunning == false) {
			PushManager.startWork(getApplicationContext(), 
					PushConstants.LOGIN_TYPE_API_KEY, BindUtils.getMetaData(MainActivity.this, "api_key"));
		}
		
		handler = new MainTabFragmentHandler(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Tab 2 is MyCourse. When its page cannot go back, the press only updates the title; when
		// it can go back, the press falls through to the exit logic below.
		if (keyCode == KeyEvent.KEYCODE_BACK && tabHost.getCurrentTab() == 2) {
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabTags[2]);
			if (fragment != null) {
				MyCourse webFragment = (MyCourse) fragment;
				
				if (!webFragment.canGoBack()) {
					webFragment.updateTitle();
					return true;
				}
			}
		}
		
		// Tab 4 is Tutorial. When its page cannot go back and a flipper exists, the press pops a
		// view and resets the UI; otherwise it falls through.
		if (keyCode == KeyEvent.KEYCODE_BACK && tabHost.getCurrentTab() == 4) {
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabTags[4]);
			if (fragment != null) {
				Tutorial webFragment = (Tutorial) fragment;
				
				if (!webFragment.canGoBack()) {
					ViewSlide flipper = webFragment.getViewFlipper();
					if (flipper != null) {
						flipper.popView();
						webFragment.resetUi();
						return true;
					}
				}
			}
		}
		
		 if(keyCode == KeyEvent.KEYCODE_BACK){
			 // The window is 2 * 1000 = 2000 ms. For example, a press at 10,000 ms shows the
			 // toast, a press at 11,500 ms exits, and a press at 12,500 ms would show the toast
			 // again.
			 if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
				 Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				 lastBackPressTime = System.currentTimeMillis();
			 } else {
				 OperateReporter.getInstance().upload(MainActivity.this);
				 DownloadManager manager = DownloadManager.getInstance(MainActivity.this, null, null);
				 if (manager != null) {
					 manager.resetStates();
				 }
				 
		        	this.finish();
		        	// Ending the process after finish stops the app's other threads as well, which
		        	// is why reporting and download reset come first.
		        	System.exit(0);
			 }
		        return true;
		 } else {
			 // Keys other than back keep their default handling.
			 return super.onKeyDown(keyCode, event);
		 }
	}
	
}
