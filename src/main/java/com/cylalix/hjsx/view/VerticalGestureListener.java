/*
 * Decides, for MyScrollView's gesture detector, whether a scroll is vertical by comparing how far
 * it moves along each axis.
 */
package com.cylalix.hjsx.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听
 */
final class VerticalGestureListener extends GestureDetector.SimpleOnGestureListener {

    final MyScrollView scrollView;

    VerticalGestureListener(MyScrollView scrollView2) {
        scrollView = scrollView2;
    }

    /**
     * 滑过返回值
     *
     * @return 当Y轴滚动大于X轴时则返回true即需要ScrollView进行拦截
     */
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                  float distanceY) {
        // 当Y轴滚动大于X轴时则返回true
        if (Math.abs(distanceY) >= Math.abs(distanceX)) {
            // Ties count as vertical. Example: dx = 3 and dy = -5 give 5 >= 3, so it returns true;
            // dx = 4 and dy = 4 also return true.
            return true;
        } else {
            return false;
        }

    }

}
