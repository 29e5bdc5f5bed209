/*
 * Closes the play screen when the video ends, after stopping the loader and playback and deleting
 * the "share" image cache. For online play this happens only while the network is available, so
 * with no network the screen stays open. Local play also stops the local web service.
 */
package com.cylalix.hjsx;

import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.util.ImageCache;

import io.vov.vitamio.MediaPlayer;

// 课程播放完毕之后的处理逻辑
final class CoursePlayCompletionListener implements MediaPlayer.OnCompletionListener {
	final CoursePlayActivity activity;

	CoursePlayCompletionListener(CoursePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (activity.playWay.equals("online")) {
			if (HttpClient2.isNetworkAvailable(activity)) {
				activity.stopLoader();
				activity.videoView.stopPlayback();
				ImageCache.deleteCache("share", activity);
				activity.finish(); // 在线播放时，自动关闭界面
			}
		} else if (activity.playWay.equals("local")) {
			activity.stopLoader();
			activity.videoView.stopPlayback();
			activity.stopService(activity.webServiceIntent);
			ImageCache.deleteCache("share", activity);
			activity.finish(); // 离线播放时，自动关闭界面
		}
	}
}
