package com.cylalix.hjsx;

import android.view.MotionEvent;
import android.view.View;

// 播放器事件监听器
final class CoursePlayPictureTouchListener implements View.OnTouchListener {
	final CoursePlayActivity activity;

	CoursePlayPictureTouchListener(CoursePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The picture is marked as the double-tap target only while video is buffering or
		// playing. Touch routing uses the same region test as the other touch listener.
		if (activity.videoView != null && (activity.videoView.isBuffering() || activity.videoView.isPlaying())) {
			CoursePlayActivity.markPictureTapped(activity);
		}
		// Consumes the touch only in the lower-right area: x from two thirds of the width, y from
		// (height - 120) / 2 + 40. For 1080x1920 that is x >= 720 and y >= 940. Returning false
		// lets the event pass on.
		if (event.getX() < activity.screenWidth / 3 * 2 || event.getY() < (activity.screenHeight - 120) / 2 + 40) {
			return false;
		} else {
			return true;
		}
	}
}
