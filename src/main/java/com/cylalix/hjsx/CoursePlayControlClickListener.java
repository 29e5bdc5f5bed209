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
        // In the left layouts, the controls and the list are shown and the fullscreen flags
        // are cleared before playback is prepared.
        if (activity.videoFullscreen || activity.picFullscreen) {
            activity.showControls();
            activity.hideBottomBar();
            CoursePlayActivity.clearVideoFullscreen(activity);
            CoursePlayActivity.clearPicFullscreen(activity);
            activity.listView.setVisibility(View.VISIBLE);
        }
        activity.preparePlay();
    }
}
