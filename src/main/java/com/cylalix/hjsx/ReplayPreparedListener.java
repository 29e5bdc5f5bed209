/*
 * On prepare, does the same as the course-play listener: it sets speed and volume to 1.0 and
 * stores the player, duration and seek bar maximum in the activity. It then shows the formatted
 * duration and starts the loader. The duration is read through the activity field just assigned
 * from the callback's player, so both refer to the same object.
 */
package com.cylalix.hjsx;

import io.vov.vitamio.MediaPlayer;

import com.cylalix.hjsx.util.TimeUtil;

final class ReplayPreparedListener
    implements MediaPlayer.OnPreparedListener
{

    ReplayPreparedListener(CoursePlayActivity activity)
    {
        playActivity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaplayer)
    {
        mediaplayer.setPlaybackSpeed(1.0F);
        playActivity.mediaPlayer = mediaplayer;
        mediaplayer.setVolume(1.0F, 1.0F);
        playActivity.videoDuration = playActivity.mediaPlayer.getDuration();
        playActivity.seekBarMax = playActivity.seekBar.getMax();
        String s = TimeUtil.formatDuration(playActivity.videoDuration);
        playActivity.durationText.setText(s);
        playActivity.startLoader();
    }

    final CoursePlayActivity playActivity;
}
