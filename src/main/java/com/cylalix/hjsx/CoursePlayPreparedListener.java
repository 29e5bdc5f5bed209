/*
 * When the player is prepared, sets its speed and volume to 1.0 and stores it in the activity. It
 * then records the video duration and the seek bar maximum, shows the formatted duration and
 * starts the activity's loader. startLoader runs only after videoDuration and seekBarMax are set.
 */
package com.cylalix.hjsx;

import io.vov.vitamio.MediaPlayer;

import com.cylalix.hjsx.util.TimeUtil;

final class CoursePlayPreparedListener implements MediaPlayer.OnPreparedListener
{
    CoursePlayPreparedListener(CoursePlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp)
    {
        mp.setPlaybackSpeed(1.0F);
        activity.mediaPlayer = mp;
        mp.setVolume(1.0F, 1.0F);
        activity.videoDuration = activity.mediaPlayer.getDuration();
        activity.seekBarMax = activity.seekBar.getMax();
        String s = TimeUtil.formatDuration(activity.videoDuration);
        activity.durationText.setText(s);
        activity.startLoader();
    }

    final CoursePlayActivity activity;
}
