package com.cylalix.hjsx;

import android.view.View;

// 课程播放控制界面的点击事件监听器
final class CoursePlayControlClickListener implements View.OnClickListener {
    final CoursePlayActivity activity;

    CoursePlayControlClickListener(CoursePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // In the left layouts, the controls and the list are shown and the auto-hide and show
        // timers are cancelled before playback is prepared.
        if (activity.isFullscreenLeft || activity.isPortraitLeft) {
            activity.showControls();
            activity.hideBottomBar();
            activity.cancelAutoHide();
            activity.cancelShowControls();
            activity.listView.setVisibility(View.VISIBLE);
        }
        activity.preparePlay();
    }
}
