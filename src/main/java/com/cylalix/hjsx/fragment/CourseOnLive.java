/*
 * Shows the live-course list. onCreate creates the helpers, inflates the root view and calls
 * initViews. initViews starts a CourseOnLiveLoader on a background thread and shows a spinning
 * icon with a "querying" text in the list's empty view. updateView installs adapter on the list.
 * It then replaces the spinner with errorMessage, or with a network-interrupted text when
 * errorMessage is empty. onCreateView reuses the cached root, and reruns initViews when needReload
 * is set and items is an empty, non-null list.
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
import com.cylalix.hjsx.adapter.LiveCourseAdapter;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.util.AsyncImageLoader;

import java.util.List;
import java.util.Map;

/**
 * @Description 正在直播
 */
public class CourseOnLive extends Fragment {

    List<Map<String, Object>> items;

    ListView listView;

    LiveCourseAdapter adapter;

    HttpClient2 httpHelper;

    ResponseParser dataHelper;

    AsyncImageLoader imageLoader;

    private TextView emptyText;

    private ImageView loadingIcon;

    private View rootView;

    boolean needReload;

    private RotateAnimation rotateAnimation;

    String errorMessage = "";

    private void initViews() {

        // The request runs on its own thread so the network call stays off the main thread. The
        // string "-1" is handed to the loader unchanged.
        new Thread(new CourseOnLiveLoader(this,"-1")).start();

        this.listView = (ListView)this.rootView.findViewById(R.id.course_on_live_listview);
        // Spins the icon about its own centre, one turn per second, for up to 101 turns.
        this.rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateAnimation.setInterpolator(new LinearInterpolator());
        this.rotateAnimation.setDuration(1000);
        this.rotateAnimation.setRepeatCount(100);
        // Keeps the icon at its final angle once the repeats run out.
        this.rotateAnimation.setFillAfter(true);
        RelativeLayout emptyView = (RelativeLayout)this.rootView.findViewById(R.id.course_on_live_rl);
        this.emptyText = (TextView)emptyView.findViewById(R.id.course_on_live_tv);
        this.emptyText.setText("正在查询...");
        this.loadingIcon = (ImageView)this.rootView.findViewById(R.id.course_on_live__imgv);
        // The ListView shows this layout while its adapter is null or empty, so the spinner and
        // text stay in view until the list has rows.
        this.listView.setEmptyView(emptyView);

        // execute animation
        this.loadingIcon.startAnimation(this.rotateAnimation);
        // Starts the animation again and makes the icon visible, but only when the first start
        // left no animation attached.
        if (this.loadingIcon.getAnimation() == null) {
            this.loadingIcon.setVisibility(View.VISIBLE);
            this.loadingIcon.startAnimation(this.rotateAnimation);
        }
    }

    /**
     * Touches views, so it must run on the main thread.
     */
    public final void updateView() {
        this.listView.setAdapter(this.adapter);
        // Both branches change the icon and the text only while an animation is still attached.
        // Once the spinner has been cleared, later calls leave the current text as it is.
        if (this.errorMessage != null && !this.errorMessage.equals("")) {
            if (this.loadingIcon.getAnimation() != null) {
                this.loadingIcon.clearAnimation();
                this.loadingIcon.setVisibility(View.GONE);
                this.emptyText.setText(this.errorMessage);
            }
        } else {
            if (this.loadingIcon.getAnimation() != null) {
                this.loadingIcon.clearAnimation();
                this.loadingIcon.setVisibility(View.GONE);
                this.emptyText.setText("网络连接中断,请稍后重试...");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.httpHelper = new HttpClient2();
        HttpClient2.init();
        this.dataHelper = new ResponseParser(getActivity());
        this.imageLoader = new AsyncImageLoader();
        this.rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_course_on_live, null, true);
        this.needReload = false;

        initViews();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_course_on_live, null, true);
            initViews();
        }

        if (this.rootView.getParent() != null) {
            ((ViewGroup)this.rootView.getParent()).removeView(this.rootView);
        }

        // A null items list has not been loaded yet and is left alone. Only a flagged reload with
        // a loaded but empty list restarts loading.
        if (this.needReload && this.items != null && this.items.isEmpty()) {
            initViews();
        }

        return this.rootView;
    }

}
