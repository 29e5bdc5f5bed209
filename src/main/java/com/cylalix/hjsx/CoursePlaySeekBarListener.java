/*
 * Keeps the position text in step with the seek bar and seeks the player when a drag ends. Each
 * callback does nothing while the video is buffering.
 */
package com.cylalix.hjsx;

import android.widget.SeekBar;

import com.cylalix.hjsx.util.TimeUtil;

// 播放进度控制条监听器
final class CoursePlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final CoursePlayActivity activity;

	CoursePlaySeekBarListener(CoursePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (!activity.videoView.isBuffering()) {
			// Converts bar progress to a time as progress × videoDuration / seekBarMax. For example,
			// 50 × 1000 / 10 gives 5000.
			int duration = (int) (progress * activity.videoDuration / activity.seekBarMax);
			activity.seekBar.setProgress(progress);
			String time = TimeUtil.formatDuration(duration);
			activity.positionText.setText(time);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		if (!activity.videoView.isBuffering()) {
			// seekFlag makes the progress thread send null positions, and removeMessages drops
			// queued what-0 updates during the drag.
			activity.seekFlag = true;
			activity.handler.removeMessages(0);
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		if (!activity.videoView.isBuffering()) {
			activity.seekFlag = false;
			// Clearing seekFlag lets positions flow again. The seek target uses the same progress
			// × videoDuration / seekBarMax scale as the text.
			activity.videoView.seekTo(seekBar.getProgress() * activity.videoDuration / activity.seekBarMax);
		}
	}
}
