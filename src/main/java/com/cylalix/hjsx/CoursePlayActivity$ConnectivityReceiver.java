package com.cylalix.hjsx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cylalix.hjsx.network.HttpClient2;

// Pauses playback when the network drops and resumes it once the connection is back
public class CoursePlayActivity$ConnectivityReceiver extends BroadcastReceiver
{
    final CoursePlayActivity activity;

    public CoursePlayActivity$ConnectivityReceiver(CoursePlayActivity coursePlayActivity)
    {
    	super();
    	activity = coursePlayActivity;
    }

    /**
     * Only a drop while the video is actually playing sets pausedByNetwork. A user pause is
     * therefore not undone when the network comes back.
     */
    public void onReceive(Context context, Intent intent)
    {
      if(HttpClient2.isNetworkAvailable(activity))
      {
          if(activity.pausedByNetwork)
          {
              activity.pausedByNetwork = false;
              // Playback restarts only if pausedFlag is even, that is, the user has not paused.
              if(activity.pausedFlag % 2 == 0)
              {
            	  activity.videoView.start();
            	  activity.playButton.setBackgroundResource(R.drawable.course_play_pause);
            	  activity.pausedFlag = 0;
              }
              activity.startLoader();
          }
      } else
      {
          Toast.makeText(activity, "\u7F51\u7EDC\u8FDE\u63A5\u4E2D\u65AD", 0).show();
          if(activity.videoView.isPlaying())
          {
        	  activity.pausedByNetwork = true;
              activity.stopLoader();
              activity.videoView.pause();
          }
      }
    }

}
