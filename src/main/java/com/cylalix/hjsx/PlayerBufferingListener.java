/*
 * Shows the player's buffering progress in the activity's percent label; for example, an update of
 * 45 becomes the text "45%".
 */
package com.cylalix.hjsx;

import io.vov.vitamio.MediaPlayer;

final class PlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener
{
    PlayerBufferingListener(CoursePlayActivity coursePlayActivity)
    {
        playActivity = coursePlayActivity;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaplayer, int percent)
    {
        playActivity.percentText.setText((new StringBuilder(String.valueOf(percent))).append("%").toString());
    }

    final CoursePlayActivity playActivity;
}
