/*
 * Builds a two-list screen of categories and their courses, with the data arriving from background
 * loaders. The constructor inflates the layout, starts CategoryLevelOneLoader, shows a spinning
 * image in the empty view and installs both click listeners. Loaders write package-private fields
 * such as categories, courses, status, message and requestOk, then signal MainActivity.
 * showCategories and showCourses attach adapters and call updateEmptyState, which turns those
 * fields into the empty view's text and visibility. initViews must run before updateEmptyState,
 * because it sets the empty-view fields that method reads.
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

public final class CategoryListView {

	Context context;
	private View rootView;
	/**
	 * Written by CategoryCurriculumLoader and cleared by CategoryItemClickListener;
	 * CategoryCourseClickListener indexes it by row position.
	 */
	List courses;
	ListView courseListView;
	/**
	 * Stays null until CategoryLevelOneLoader assigns the parser's result.
	 */
	List categories;
	SortListAdapter categoryAdapter;
	LocalCourseAdapter courseAdapter;
	// 分类列表是否加载完成
	boolean categoriesLoaded;
	// 分类列表为空时的状态：0表示无数据，1表示有提示消息，2表示网络问题
	int status;
	// 用于存放提示信息
	String message;
	// request请求是否正常
	boolean requestOk;
	private ListView categoryListView;
	private RelativeLayout emptyView;
	private TextView emptyText;
	private ImageView emptyImage;
	private RotateAnimation loadingAnimation;
	AsyncImageLoader imageCache;
	HttpClient2 api;
	ResponseParser parser;
	/**
	 * Holds the last value passed to initViews and chooses which branch of updateEmptyState
	 * handles a loaded course list.
	 */
	private boolean useWeight;

	public CategoryListView(final Context c, final HttpClient2 api,
			final ResponseParser parser, final AsyncImageLoader imageLoader) {
		// Status starts at 2, so the network-error text applies whenever no loader sets another
		// value.
		this.status = 2;
		this.message = "";
		this.context = c;
		this.api = api;
		this.parser = parser;
		this.imageCache = imageLoader;
		this.categoriesLoaded = false;
		this.rootView = LayoutInflater.from(this.context).inflate(
				R.layout.supremo_view, null, true);
		this.courseListView = (ListView) this.rootView
				.findViewById(R.id.supremo_listview1);
		this.categoryListView = (ListView) this.rootView
				.findViewById(R.id.supremo_listview2);

		// The network call runs on its own thread so the constructor returns right away.
		final CategoryLevelOneLoader levelOneLoader = new CategoryLevelOneLoader(this);
		final Thread thread = new Thread(levelOneLoader);
		thread.start();
		// 初始化控件
		initViews(true);
		// 显示数据加载出来之前的进度条
		startLoadingAnimation();

		this.courseListView.setOnItemClickListener(new CategoryCourseClickListener(
				this));
		this.categoryListView
				.setOnItemClickListener(new CategoryItemClickListener(this));
	}

	/**
	 * 根据加载结果更新空视图的图片以及文本
	 */
	private void updateEmptyState() {
		// An empty category list shows text chosen by status. Cases 0 and 2 act only while the
		// spinner is still attached, so they take effect once, while case 1 always replaces the
		// text. If categories or courses are still null, nothing changes and the spinner keeps
		// turning.
		if ((this.categories != null) && (this.categories.size() == 0)) {
			switch (this.status) {
			// 没有数据可以显示
			case 0:
				if (this.emptyImage.getAnimation() != null) {
					this.emptyImage.clearAnimation();
					this.emptyImage.setVisibility(View.GONE);
					this.emptyText.setText("没有加载到数据...");
				}
				break;
			case 1:
				// 需要显示提示消息message
				this.emptyImage.clearAnimation();
				this.emptyImage.setVisibility(View.GONE);
				this.emptyText.setText(this.message);
				break;
			case 2:
				// 网络连接错误
				if (this.emptyImage.getAnimation() != null) {
					this.emptyImage.clearAnimation();
					this.emptyImage.setVisibility(View.GONE);
					this.emptyText.setText("网络连接中断,请稍后重试...");
				}
				break;
			default:
				break;
			}
		} else if ((this.categories == null) || (this.categories.size() == 0)
				|| (this.courses == null)) {
		} else if (this.useWeight) {
			// When initViews last ran with true, a non-empty course list hides the whole empty
			// view. An empty one gets width 0 and weight 2 and shows the no-data text.
			if (this.emptyImage.getAnimation() == null) {
			} else if (this.courses.size() != 0) {
				this.emptyImage.clearAnimation();
				this.emptyView.setVisibility(View.GONE);
			} else {
				final LinearLayout.LayoutParams params_supremo = (LinearLayout.LayoutParams) this.emptyView
						.getLayoutParams();
				params_supremo.width = 0;
				params_supremo.weight = 2F;
				this.emptyView.setLayoutParams(params_supremo);
				this.emptyImage.clearAnimation();
				this.emptyImage.setVisibility(View.GONE);
				this.emptyText.setText("没有加载到数据...");
			}
		} else if (this.courses.size() == 0) {
			// Without weighting, an empty course list shows the network text when requestOk is
			// false, and the parent's message otherwise.
			if (this.emptyImage.getAnimation() == null) {
			} else {
				this.emptyImage.clearAnimation();
				this.emptyImage.setVisibility(View.GONE);
				if (!this.requestOk) {
					this.emptyText.setText("网络连接中断,请稍后重试...");
				} else {
					this.emptyText.setText(this.message);
				}
			}
		} else if (this.emptyImage.getAnimation() != null) {
			this.emptyImage.clearAnimation();
			this.emptyView.setVisibility(View.GONE);
		}
	}

	public final View getRootView() {
		return this.rootView;
	}

	/**
	 * 在后台线程中加载指定分类的课程列表
	 */
	public final void loadCourses(final String tid, final boolean refresh) {
		final CategoryCurriculumLoader loader = new CategoryCurriculumLoader(this, tid,
				refresh);
		final Thread thread = new Thread(loader);
		thread.start();
	}

	/**
	 * 初始化空视图和加载动画，false时空视图按权重占位
	 */
	public final void initViews(final boolean useWeight) {
		// Each call makes a new animation. One start plus 100 repeats at 1000 ms each spins the
		// image for about 101 seconds unless it is cleared first.
		this.loadingAnimation = new RotateAnimation(0F, 360F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		// 对Animation对象设置匀速效果
		this.loadingAnimation.setInterpolator(new LinearInterpolator());
		// 设置Animation动画持续时间
		this.loadingAnimation.setDuration(1000L);
		// 设置循环次数
		this.loadingAnimation.setRepeatCount(100);
		// 动画结束之后是否继续保持转动效果
		this.loadingAnimation.setFillAfter(true);
		this.emptyView = (RelativeLayout) this.rootView
				.findViewById(R.id.supremo_empty_view);
		this.emptyText = (TextView) this.rootView
				.findViewById(R.id.supremo_empty_tv);
		this.emptyImage = (ImageView) this.rootView
				.findViewById(R.id.supremo_empty_imgv);
		this.emptyText.setText("正在加载数据...");
		this.useWeight = useWeight;
		// With false, the empty view takes width 0 and weight 2 in its LinearLayout parent, so its
		// layout params must be LinearLayout params for the cast.
		if (!useWeight) {
			final LinearLayout.LayoutParams params_supremo = (LinearLayout.LayoutParams) this.emptyView
					.getLayoutParams();
			params_supremo.width = 0;
			params_supremo.weight = 2F;
			this.emptyView.setLayoutParams(params_supremo);
		}
		// The ListView shows this view whenever its adapter is null or empty.
		this.courseListView.setEmptyView(this.emptyView);
	}

	/**
	 * 开始后台加载数据的动画
	 */
	public final void startLoadingAnimation() {
		// The null check keeps a running spin from restarting; updateEmptyState clears the
		// animation to mark loading as finished.
		if (this.emptyImage.getAnimation() == null) {
			this.emptyImage.setVisibility(View.VISIBLE);
			this.emptyImage.startAnimation(this.loadingAnimation);
		}
	}

	/**
	 * 检查分类列表加载完成后是否为空
	 */
	public final boolean isCategoriesEmpty() {
		// Returns false until CategoryLevelOneLoader has set categoriesLoaded, so a list that
		// hasn't loaded yet is never reported empty.
		return ((this.categoriesLoaded) && (this.categories != null)) ? this.categories
				.isEmpty() : false;
	}

	public final void showCategories() {
		// Each call builds a new adapter over the current categories list.
		this.categoryAdapter = new SortListAdapter(this.context,
				this.categories, 1);
		this.categoryListView.setAdapter(this.categoryAdapter);
		updateEmptyState();
	}

	public final void showCourses() {
		// courseAdapter can still be null if the course loader hasn't finished; the ListView then
		// shows its empty view.
		this.courseListView.setAdapter(this.courseAdapter);
		updateEmptyState();
	}
}
