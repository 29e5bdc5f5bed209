/*
 * A ScrollView with no fading edges that takes touches away from its children only for mostly
 * vertical drags, leaving horizontal swipes to the child views.
 */
package com.cylalix.hjsx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义ScrollView，如果上下滑动则拦截此次事件，如果左右滑动则不拦截把事件交给子View的处理
 *
 */
public class MyScrollView extends ScrollView {
    /**
     * 手势监听
     */
    private GestureDetector detector = new GestureDetector(
            new VerticalGestureListener(this));

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A fading edge length of 0 removes the top and bottom fade; every constructor sets it.
        setFadingEdgeLength(0);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
    }

    public MyScrollView(Context context) {
        super(context);
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only when ScrollView's own check and the detector built on
        // VerticalGestureListener both return true.
        return super.onInterceptTouchEvent(ev) && detector.onTouchEvent(ev);
    }

}
