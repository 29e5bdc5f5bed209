/*
 * Reacts to player info events on the play screen. A buffering start pauses the video and shows
 * the loading animation with its percent and speed views. A buffering end hides them and may
 * resume, and a rate change updates the speed text.
 */
package com.cylalix.hjsx;

import android.view.View;

import io.vov.vitamio.MediaPlayer;

// 播放状态信息监听器
final class CoursePlayInfoListener implements MediaPlayer.OnInfoListener {
    final CoursePlayActivity activity;

    CoursePlayInfoListener(CoursePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {

            // 开始缓冲时暂停播放，显示加载图标、百分比和网速
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Pauses only if the video is playing, so a buffering start while paused leaves
                // the overlay hidden.
                if (activity.videoView.isPlaying()) {
                    activity.videoView.pause();
                    activity.animation.start();
                    activity.progressImage.setVisibility(View.VISIBLE);
                    activity.percentText.setVisibility(View.VISIBLE);
                    activity.speedText.setVisibility(View.VISIBLE);
                }
                break;

            // 缓冲结束后继续播放，隐藏加载图标、百分比和网速
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // The seek bar stays enabled after buffering. Playback resumes only if the view
                // has stopped buffering and the user has not paused (pausedFlag even).
                activity.seekBar.setEnabled(true);
                if (!activity.videoView.isBuffering()) {
                    if (activity.pausedFlag % 2 == 0) {
                        activity.videoView.start();
                    }
                    activity.animation.stop();
                    activity.progressImage.setVisibility(View.GONE);
                    activity.percentText.setVisibility(View.GONE);
                    activity.speedText.setVisibility(View.GONE);
                }
                break;

            case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
                // extra carries the download rate and is shown as it is with a KB/S suffix; for
                // example, 256 gives "256KB/S".
                activity.speedText.setText(extra + "KB/S");
                break;
        }
        // Every event, handled or not, returns false.
        return false;
    }
}
