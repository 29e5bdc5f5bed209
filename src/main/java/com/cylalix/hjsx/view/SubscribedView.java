/*
 * Builds the subscriptions screen: subscribed services on the left, their curricula on the right,
 * and one empty view for the spinner and notices. ServicesLoader and ServiceCurriculumLoader fill
 * its package-private fields on worker threads. refreshServices and refreshCurriculums bind
 * adapters and call updateEmptyState when passed true. An animation still attached to the empty
 * image marks a load in progress, and most branches act only while it is present. reload clears
 * the lists, restores the full-width layout and fetches everything again.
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
import com.cylalix.hjsx.adapter.SortAdapter;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.util.AsyncImageLoader;

import java.util.List;

public final class SubscribedView {
	
	Context context;
	HttpClient2 httpClient;
	ResponseParser responseParser;
	AsyncImageLoader imageCache;
	
	private View rootView;
	/**
	 * curriculumListView is subscribed_listview1, the wider list on the right that holds the
	 * curricula; serviceListView is subscribed_listview2 on the left.
	 */
	ListView curriculumListView;
	private ListView serviceListView;
	
	List serviceList, curriculumList;
	LocalCourseAdapter curriculumAdapter;
	SortAdapter serviceAdapter;
	
	boolean serverReachable;
	/**
	 * Starts at 2, so the network text applies until ServicesLoader sets 0 or 1.
	 */
	int loadStatus = 2;
	String emptyMessage = "";
	/**
	 * Holds the joined service names or the server notice, as set by ServicesLoader; it stays
	 * empty until then.
	 */
	String serviceNames = "";
	
	private RelativeLayout emptyView;
	private RotateAnimation loadingAnimation;
	private TextView emptyText;
	private ImageView emptyImage;
	private boolean emptyWeighted;
	
	public SubscribedView(Context context, HttpClient2 httpClient, ResponseParser responseParser, AsyncImageLoader imageCache) {
		this.context = context;
		this.httpClient = httpClient;
		this.responseParser = responseParser;
		this.imageCache = imageCache;
		
		rootView = LayoutInflater.from(this.context).inflate(R.layout.subscribed_view, null, true);
		
		// Both lists are looked up before loadServices runs, because ServiceCurriculumLoader,
		// started from ServicesLoader, passes curriculumListView to its adapter.
		curriculumListView = (ListView) rootView.findViewById(R.id.subscribed_listview1);
		serviceListView = (ListView) rootView.findViewById(R.id.subscribed_listview2);
		
		// 加载左侧服务
		loadServices();
		
		initEmptyView(true);
		showLoading();
		
		curriculumListView.setOnItemClickListener(new SubscribedCurriculumClickListener(this));
		serviceListView.setOnItemClickListener(new SubscribedServiceClickListener(this));
	}
	
	public final View getRootView() {
		return rootView;
	}

	public final void refreshServices(boolean empty) {
		serviceAdapter = new SortAdapter(context, serviceList);
		serviceListView.setAdapter(serviceAdapter);
		// Passing false only rebinds, as reload does, and leaves the empty view alone.
		if(empty) updateEmptyState();
	}
	
	public final void refreshCurriculums(boolean empty) {
		// Passing false builds a new adapter over the current curriculumList. Passing true reuses
		// the adapter that ServiceCurriculumLoader left and then updates the empty view.
		if(!empty) curriculumAdapter = new LocalCourseAdapter(context, curriculumList, curriculumListView, imageCache);
		curriculumListView.setAdapter(curriculumAdapter);
		if(empty) updateEmptyState();
	}
	
	public final void reload() {
		// A list is cleared only when an adapter is bound, and is then rebound so the old rows
		// disappear before the new fetch.
		if(serviceList != null && serviceAdapter != null) {
			serviceList.clear();
			refreshServices(false);
		}
		if(curriculumList != null && curriculumAdapter != null) {
			curriculumList.clear();
			refreshCurriculums(false);
		}
		// Passing true restores the full-width empty view that a service tap may have narrowed.
		initEmptyView(true);
		showLoading();
		loadServices();
	}
	
	public final void showLoading() {
		// The attached animation acts as the loading flag, so a spinner that is already turning is
		// not restarted.
		if (emptyImage.getAnimation() == null) {
			emptyImage.setVisibility(View.VISIBLE);
			emptyImage.startAnimation(loadingAnimation);
		}
	}
	
	public final void initEmptyView(boolean weighted) {
		// 加载空白提示视图
		loadingAnimation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		
		loadingAnimation.setInterpolator(new LinearInterpolator());
		loadingAnimation.setDuration(1000);
		loadingAnimation.setRepeatCount(100);
		loadingAnimation.setFillAfter(true);

		emptyView = (RelativeLayout) rootView
				.findViewById(R.id.subscribed_empty_view);
		emptyText = (TextView) rootView.findViewById(R.id.subscribed_empty_tv);
		emptyImage = (ImageView) rootView
				.findViewById(R.id.subscribed_empty_imgv);
		emptyText.setText("正在加载数据...");
		this.emptyWeighted = weighted;
		// Unlike the sort screen, both cases set width and weight: true gives MATCH_PARENT width
		// and weight 0, and false gives width 0 and weight 2.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
		if(!this.emptyWeighted) {
			params.width = 0;
			params.weight = 2.0F;
		} else {
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			params.weight = 0;
		}
		emptyView.setLayoutParams(params);
		curriculumListView.setEmptyView(emptyView);
		
	}
	
	private void updateEmptyState() {
		// With no services, loadStatus picks the text: 0 gives the no-subscriptions text, 1 the
		// server notice, and 2 the network text. Only case 1 acts after the spinner has already
		// stopped.
		if(serviceList != null && serviceList.size() == 0) {
			if(loadStatus == 0) {
				if(emptyImage.getAnimation() != null) {
					emptyImage.clearAnimation();
					emptyImage.setVisibility(View.GONE);
					emptyText.setText("您当前没有订阅任何课程");
				}
			} else if(loadStatus == 1) {
				emptyImage.clearAnimation();
				emptyImage.setVisibility(View.GONE);
				emptyText.setText(emptyMessage);
			} else if(loadStatus == 2) {
				if(emptyImage.getAnimation() != null) {
					emptyImage.clearAnimation();
					emptyImage.setVisibility(View.GONE);
					emptyText.setText("网络连接中断,请稍后重试...");
				}
			}
		} else if(serviceList != null && serviceList.size() != 0) {
			// Curricula have not been fetched yet, so the spinner keeps running.
			if(curriculumList == null) return;
			if(emptyWeighted) {
				// In the full-width layout, an empty curriculum list narrows the empty view and
				// shows the fixed no-data text without reading serverReachable or emptyMessage.
				if(emptyImage.getAnimation() != null) {
					if(curriculumList.size() != 0) {
						emptyImage.clearAnimation();
						emptyView.setVisibility(View.GONE);
					} else {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
						params.width = 0;
						params.weight = 2.0F;
						emptyView.setLayoutParams(params);
						emptyImage.clearAnimation();
						emptyImage.setVisibility(View.GONE);
						emptyText.setText("没有加载到数据...");
					}
				}
			} else {
				if(curriculumList.size() != 0) {
					if(emptyImage.getAnimation() != null) {
						emptyImage.clearAnimation();
						emptyView.setVisibility(View.GONE);
					}
				} else {
					// The state was already resolved, so the current text is kept.
					if(emptyImage.getAnimation() == null) return;
					// 无课程 显示提示
					emptyImage.clearAnimation();
					emptyImage.setVisibility(View.GONE);
					// After a "-2" reply the network text is shown. Otherwise the notice or
					// default text left by ServiceCurriculumLoader is shown.
					if(!serverReachable) {
						emptyText.setText("网络连接中断,请稍后重试...");
						return;
					}
					emptyText.setText(emptyMessage);
				}
			}
		}
	}
	
	/**
	 * 加载服务对象名称
	 * 
	 */
	private void loadServices() {
		// Each call starts a new thread, and reload relies on this to fetch again.
		new Thread(new ServicesLoader(this)).start();
	}
	
	/**
	 * 加载服务对象名称下的课程列表.
	 * 
	 * @param serviceId
	 *            服务对象ID
	 */
	
	public final void loadCurriculums(String serviceId) {
		// The thread also rebuilds curriculumAdapter, replacing any earlier one.
		new Thread(new ServiceCurriculumLoader(this, serviceId)).start();
	}
	
	/**
	 * Returns "" until ServicesLoader runs its normal or notice branch. An empty service list
	 * leaves the previous value unchanged.
	 */
	public final String getServiceNames() {
		return serviceNames;
	}

}
