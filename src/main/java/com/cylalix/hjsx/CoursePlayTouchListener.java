package com.cylalix.hjsx;

import android.view.MotionEvent;
import android.view.View;

// 播放器触碰事件监听器
final class CoursePlayTouchListener implements View.OnTouchListener {
    final CoursePlayActivity activity;

    CoursePlayTouchListener(CoursePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Every touch marks the video as the double-tap target. Touches in the lower-right area
        // past two thirds of the width are consumed; all others pass through.
        CoursePlayActivity.markVideoTapped(activity);
        if (event.getX() < activity.screenWidth / 3 * 2 || event.getY() < (activity.screenHeight - 120) / 2 + 40) {
            return false;
        } else {
            return true;
        }
    }
}
