/*
 * Reacts to Vitamio info events for ImpressionPlayActivity. Buffering start pauses the video and
 * shows the loading animation, percent text and speed view. Buffering end resumes playback and
 * hides them, and a rate change writes the rate into the speed view. Returning false reports each
 * event as unhandled to the player.
 */
package com.cylalix.hjsx;

import android.view.View;

import io.vov.vitamio.MediaPlayer;

final class ImpressionVideoInfoListener implements MediaPlayer.OnInfoListener {
	
	final ImpressionPlayActivity activity;
	ImpressionVideoInfoListener(ImpressionPlayActivity activity) {
		
		super();
		this.activity=activity;
		
	}

	@Override
	public final boolean onInfo(MediaPlayer mp, int what, int extra) {
		
		switch (what){
          
		    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
		    	
			    // Only a playing video is paused, so a video the user paused stays paused and the
			    // indicators stay hidden.
			    if(activity.videoView.isPlaying()){
			    	
				    activity.videoView.pause();                         //开始缓存，暂停播放
				    activity.progressAnimation.start();
				    activity.progressIcon.setVisibility(View.VISIBLE);
				    activity.percentText.setVisibility(View.VISIBLE);
				    activity.speedView.setVisibility(View.VISIBLE);
			    }
			    
			    break;
			    
		    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
		    	
			    // Playback resumes only once the view no longer reports buffering.
			    if(!activity.videoView.isBuffering()){
			    	
				    activity.videoView.start();                         //缓存完成，继续播放
				    activity.progressAnimation.stop();
				    activity.progressIcon.setVisibility(View.GONE);
				    activity.percentText.setVisibility(View.GONE);
				    activity.speedView.setVisibility(View.GONE);
				    
			    }
			    
			    break;
			    
		    case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
		    	
			    // extra carries the download rate, shown for example as 128KB/S.
			    activity.speedView.setText(String.valueOf(extra)+"KB/S");
			    
			    break;
		}
		
		return false;
	}
}
