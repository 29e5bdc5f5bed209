/*
 * Polls the media player every 200 ms while the video view exists and sends the position in
 * milliseconds to the activity's handler as what 0. arg2 becomes 1 once a userType 9 viewer
 * without loginFlag reaches 1200 s. The thread stops on interrupt or at endPosition.
 */
package com.cylalix.hjsx;

import android.os.Message;

// 课件播放进度控制线程
final class CoursePlayProgressThread extends Thread {
	final CoursePlayActivity activity;
	long endPosition;
	long currentPosition;
	int intervalMillis;

	public CoursePlayProgressThread(CoursePlayActivity activity, long endPosition) {
		this.activity = activity;
		this.endPosition = endPosition;
		this.intervalMillis = 200;
	}

	@Override
	public final void run() {
		try {
			while (!this.isInterrupted() && activity.videoView != null) {
				if (!activity.videoView.isBuffering()) {
					if (activity.mediaPlayer != null && activity.videoView != null && activity.videoView.isPlaying()) {
						currentPosition = activity.mediaPlayer.getCurrentPosition();
					}
					Message message = new Message();
					message.what = 0;
					message.arg1 = 0;

					long time = currentPosition / 1000;
					// For example, a position of 1250000 ms gives time 1250, so arg2 = 1.
					if (activity.userType == 9 && !activity.loginFlag && time >= 1200) {
						message.arg2 = 1;
					} else {
						message.arg2 = 0;
					}

					if (currentPosition >= endPosition) { // 防止超过最大值

						currentPosition = endPosition;
						message.obj = currentPosition;
						activity.handler.sendMessage(message);

						break;
					}

					if (!activity.seekFlag) {
						message.obj = currentPosition;
					} else {
						// While seekFlag is set, obj is null, so no position is reported while the
						// user drags the seek bar.
						message.obj = null;
					}
					activity.handler.sendMessage(message);
					sleep(intervalMillis);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
