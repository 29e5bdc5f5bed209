/*
 * Builds a two-pane screen: categories on the left, courses on the right, and a shared empty view
 * that shows a spinner or a notice. LevelOneLoader and CurriculumLoader fill its package-private
 * fields from worker threads. refreshLevelOne and refreshCourses then bind adapters and call
 * updateEmptyState, which chooses the notice from loadStatus, serverReachable and emptyMessage. An
 * animation still attached to the empty image marks a load that has not resolved, so most branches
 * act only while it is present.
 */
package com.cylalix.hjsx.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.adapter.LocalCourseAdapter;
import com.cylalix.hjsx.adapter.SortListAdapter;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.util.AsyncImageLoader;

import java.util.List;

public final class SortView {

	Context context;
	private View rootView;
	HttpClient2 httpClient;
	ResponseParser responseParser;
	AsyncImageLoader imageCache;
	private ListView levelOneListView;
	ListView courseListView;
	
	List levelOneList, courseList;
	LocalCourseAdapter courseAdapter;
	SortListAdapter levelOneAdapter;
	
	/**
	 * LevelOneLoader sets this after posting its message; until then isLevelOneEmpty reports
	 * false.
	 */
	boolean levelOneLoaded;
	boolean serverReachable;
	/**
	 * Starts at 2, so the network-error text applies until LevelOneLoader sets 0 or 1.
	 */
	int loadStatus = 2;
	String emptyMessage = "";
	
	private RelativeLayout emptyView;
	private RotateAnimation loadingAnimation;
	private TextView emptyText;
	private ImageView emptyImage;
	/**
	 * True for the first, full layout. It becomes false after a category tap, when the empty view
	 * sits beside the left list with weight 2.
	 */
	private boolean emptyWeighted;
	
	public SortView(Context context, HttpClient2 httpClient, ResponseParser responseParser, AsyncImageLoader imageCache) {
		this.context = context;
		this.httpClient = httpClient;
		this.responseParser = responseParser;
		this.imageCache = imageCache;
		
		levelOneLoaded = false;
		
		rootView = LayoutInflater.from(this.context).inflate(R.layout.sort_view, null, true);
		
		// 加载左边一级分类列表
		levelOneListView = (ListView) rootView
				.findViewById(R.id.sort_listview1);
		// 加载右边课程列表
		courseListView = (ListView) rootView
				.findViewById(R.id.sort_listview2);
		
		// This must run before showLoading, which uses the image and animation it assigns.
		initEmptyView(true);
		showLoading();
		
		// 加载左侧一级导航列表
		new Thread(new LevelOneLoader(this)).start();
		
		levelOneListView.setOnItemClickListener(new SortLevelOneClickListener(this));
		courseListView.setOnItemClickListener(new SortCourseClickListener(this));
	}
	
	public final View getRootView() {
		return rootView;
	}
	
	public final void loadCourses(String nodeId) {
		// 加载图文课程列表
		new Thread(new CurriculumLoader(this, nodeId)).start();
	}
	
	public final void showLoading() {
		// The attached animation doubles as the loading flag, so a second call does not restart a
		// spinner that is already turning.
		if (emptyImage.getAnimation() == null) {
			emptyImage.setVisibility(View.VISIBLE);
			emptyImage.startAnimation(loadingAnimation);
		}
	}
	
	public final boolean isLevelOneEmpty() {
		// Returns false while loading or before the list exists, and true only for a list that has
		// loaded and is empty.
		boolean empty = levelOneList != null && levelOneLoaded ? levelOneList
				.isEmpty() : false;
		return empty;
	}
	
	public final void refreshLevelOne() {
		// A new adapter is made on each refresh. The category click listener calls methods on
		// levelOneAdapter, so it must be set before a row can be tapped.
		levelOneAdapter = new SortListAdapter(context, levelOneList, 0);
		levelOneListView.setAdapter(levelOneAdapter);
		updateEmptyState();
	}
	
	public final void refreshCourses() {
		courseListView.setAdapter(courseAdapter);
		updateEmptyState();
	}
	
	/**
	 * 左侧、右侧的listview的空白view。当没有加载到数据时会显示该view，显示一个提示，在左侧已分类为空的情况下，右侧的空白view 显示和左侧一样高的view
	 */
	public final void initEmptyView(boolean weighted) {
		// 加载空白提示视图
		loadingAnimation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		
		// The spinner turns linearly at 1000 ms per turn with 100 repeats, so it spins for up to
		// 101 seconds; fill-after holds the last frame.
		loadingAnimation.setInterpolator(new LinearInterpolator());
		loadingAnimation.setDuration(1000);
		loadingAnimation.setRepeatCount(100);
		loadingAnimation.setFillAfter(true);

		emptyView = (RelativeLayout) rootView
				.findViewById(R.id.sort_empty_view);
		emptyText = (TextView) rootView.findViewById(R.id.sort_empty_tv);
		emptyImage = (ImageView) rootView
				.findViewById(R.id.sort_empty_imgv);
		emptyText.setText("正在加载数据...");
		this.emptyWeighted = weighted;
		// Only the narrow case changes the layout. Passing true leaves the current width and
		// weight as they are, so an earlier narrowing is not undone here.
		if(!this.emptyWeighted) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
			params.width = 0;
			params.weight = 2.0F;
			emptyView.setLayoutParams(params);
		}
		// The empty view is tied only to the course list, and ListView shows it whenever that
		// list's adapter is missing or empty.
		courseListView.setEmptyView(emptyView);
		
	}
	
	private void updateEmptyState() {
		// With no categories, loadStatus picks the text: 0 gives the no-data text, 1 the server
		// notice, and 2 the network text. Only case 1 acts after the spinner has already stopped.
		if(levelOneList != null && levelOneList.size() == 0) {
			if(loadStatus == 0) {
				if(emptyImage.getAnimation() != null) {
					emptyImage.clearAnimation();
					emptyImage.setVisibility(View.GONE);
					emptyText.setText("没有加载到数据...");
				}
			} else if(loadStatus == 1) {
				if(emptyImage.getAnimation() != null) {
					emptyImage.clearAnimation();
				}
				emptyImage.setVisibility(View.GONE);
				emptyText.setText(emptyMessage);
			} else if(loadStatus == 2) {
				if(emptyImage.getAnimation() != null) {
					emptyImage.clearAnimation();
					emptyImage.setVisibility(View.GONE);
					emptyText.setText("网络连接中断,请稍后重试...");
				}
			}
		} else if(levelOneList != null && levelOneList.size() != 0) {
			// Courses have not been fetched yet, so the spinner keeps running.
			if(courseList == null) return;
			if(emptyWeighted) {
				// The state was already resolved by an earlier call, so nothing changes.
				if(emptyImage.getAnimation() == null) return;
				if(courseList.size() != 0) {
					emptyImage.clearAnimation();
					emptyView.setVisibility(View.GONE);
					return;
				} else {
					// There are categories but no courses, so the empty view is narrowed to weight
					// 2 and covers only the right pane.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
					params.width = 0;
					params.weight = 2.0F;
					emptyView.setLayoutParams(params);
					emptyImage.clearAnimation();
					emptyImage.setVisibility(View.GONE);
					// serverReachable takes priority over emptyMessage. For example, a "-2" reply
					// shows the network text even if a notice is already stored.
					if(!serverReachable) {
						emptyText.setText("网络连接中断,请稍后重试...");
						return;
					}
					emptyText.setText(emptyMessage);
					return;
				}
			} else {
				// In the narrow layout, the empty view is hidden once courses exist, but only if
				// the spinner is still attached.
				if(courseList.size() != 0) {
					if(emptyImage.getAnimation() != null) {
						emptyImage.clearAnimation();
						emptyView.setVisibility(View.GONE);
					}
					return;
				} else {
					// If the spinner has already stopped, the current text is kept.
					if(emptyImage.getAnimation() == null) return;
					// 无课程 显示提示
					emptyImage.clearAnimation();
					emptyImage.setVisibility(View.GONE);
					if(!serverReachable) {
						emptyText.setText("网络连接中断,请稍后重试...");
						return;
					}
					emptyText.setText(emptyMessage);
				}
			}
		}
	}
}
