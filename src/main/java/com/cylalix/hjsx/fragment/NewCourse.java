/*
 * Shows the newest-course list from local CourseInfo items. initViews wires the list, puts a
 * spinner in its empty view, sets the item click listener and starts a NewCourseLoader thread.
 * updateView installs adapter and stops the spinner. When items is null or empty it also hides the
 * spinner and shows a network-interrupted text. onCreateView reuses the cached root, and reloads
 * once when needReload is set and items is loaded but empty. onStart empties the list and reloads
 * whenever the AppPrefs ready flag is set.
 */
package com.cylalix.hjsx.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.ads.AppPrefs;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.adapter.LocalCourseAdapter;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.util.AsyncImageLoader;

import java.util.List;

/**
 * @Description 最新课程
 */
public class NewCourse extends Fragment {

    List<CourseInfo> items;
    ListView listView;
    LocalCourseAdapter adapter;
    HttpClient2 httpHelper;
    ResponseParser dataHelper;
    AsyncImageLoader imageLoader;
    private TextView emptyText;
    private ImageView loadingIcon;
    View rootView;
    private RotateAnimation rotateAnimation;
    boolean needReload;

    /**
     * Every caller passes this.rootView, so the parameter and the field name the same view.
     */
    private void initViews(View rootView) {

        this.listView = (ListView)rootView.findViewById(R.id.new_course_listview);
        this.rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateAnimation.setInterpolator(new LinearInterpolator());
        this.rotateAnimation.setDuration(1000);
        this.rotateAnimation.setRepeatCount(100);
        this.rotateAnimation.setFillAfter(true);
        RelativeLayout emptyView = (RelativeLayout)this.rootView.findViewById(R.id.new_course_empty_view);
        this.emptyText = (TextView)this.rootView.findViewById(R.id.new_course_empty_tv);
        this.loadingIcon = (ImageView)this.rootView.findViewById(R.id.new_course_empty_imgv);
        this.emptyText.setText("正在加载数据...");
        this.listView.setEmptyView(emptyView);

        if (this.loadingIcon.getAnimation() == null) {
            this.loadingIcon.setVisibility(View.VISIBLE);
            this.loadingIcon.startAnimation(this.rotateAnimation);
        }

        // A new image loader is made on each call, so each reload uses a fresh one.
        this.imageLoader = new AsyncImageLoader();

        // add item click listener
        this.listView.setOnItemClickListener(new NewCourseItemClickListener(this));

        // call new thread to get data
        new Thread(new NewCourseLoader(this)).start();

    }

    /**
     * Must run on the main thread. With rows present, only the animation is cleared; the ListView
     * then hides the empty view itself.
     */
    public final void updateView() {
        this.listView.setAdapter(this.adapter);

        if (this.items == null || this.items.size() == 0) {
            this.loadingIcon.clearAnimation();
            this.loadingIcon.setVisibility(View.GONE);
            this.emptyText.setText("网络连接中断,请稍后重试...");
        } else {
            if (this.loadingIcon.getAnimation() != null) {
                this.loadingIcon.clearAnimation();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.httpHelper = new HttpClient2();
        HttpClient2.init();
        this.dataHelper = new ResponseParser(getActivity());
        this.rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_course, null, true);
        // Starts false, so the first onCreateView never reloads.
        this.needReload = false;

        initViews(this.rootView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_course, null, true);
            initViews(this.rootView);
        }

        if (this.rootView.getParent() != null) {
            ((ViewGroup)this.rootView.getParent()).removeView(this.rootView);
        }

        if (this.needReload && this.items != null && this.items.isEmpty()) {
            // Cleared before reloading, so one flagged empty result triggers a single reload.
            this.needReload = false;
            initViews(this.rootView);
        }

        return this.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The ready flag is not reset here, so every onStart reloads while it stays set.
        if (AppPrefs.isReady()) {
            if (this.items != null) {
                this.items.clear();
                // The new adapter wraps the same list object just cleared, so the ListView shows
                // its empty view until the loader fills items again.
                this.adapter = new LocalCourseAdapter(getActivity(), this.items, this.listView,
                        this.imageLoader);
                this.listView.setAdapter(this.adapter);
            }
            initViews(this.rootView);
        }
    }

}
