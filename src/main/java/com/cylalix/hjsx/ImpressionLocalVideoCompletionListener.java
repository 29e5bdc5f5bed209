/*
 * When local playback reaches its end, stops the activity's videoView and finishes
 * ImpressionPlayActivity, so the player closes itself.
 */
package com.cylalix.hjsx;

import io.vov.vitamio.MediaPlayer;

final class ImpressionLocalVideoCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final ImpressionPlayActivity activity;
	ImpressionLocalVideoCompletionListener(ImpressionPlayActivity activity) {
		
		super();
		this.activity=activity;
		
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		
		activity.videoView.stopPlayback();
		activity.finish();
		
	}

}
