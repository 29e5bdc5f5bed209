/*
 * Toggles pause on each tap by pausedFlag parity: odd means paused and even means playing. The
 * button image follows the flag even when the player was already in that state.
 */
package com.cylalix.hjsx;

import android.view.View;

// 播放或暂停事件监听器
final class CoursePlayPauseToggleListener implements View.OnClickListener {
	final CoursePlayActivity activity;

	CoursePlayPauseToggleListener(CoursePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.pausedFlag++;
		if (activity.pausedFlag % 2 == 1) {
			if (activity.videoView.isPlaying()) {
				activity.stopLoader();
				activity.videoView.pause();
			}
			activity.playButton.setBackgroundResource(R.drawable.course_play_play);
		} else if (activity.pausedFlag % 2 == 0) {
			// Resume is skipped while pausedByNetwork is set, although the flag still turns even.
			if (!activity.videoView.isPlaying() && !activity.pausedByNetwork) {
				activity.startLoader();
				activity.videoView.start();
			}
			activity.playButton.setBackgroundResource(R.drawable.course_play_pause);
		}
	}
}
