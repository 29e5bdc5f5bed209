/*
 * At the end of playback, stops the videoView and finishes ImpressionPlayActivity, the same steps
 * as the local-video completion listener.
 */
package com.cylalix.hjsx;

import io.vov.vitamio.MediaPlayer;

final class ImpressionVideoCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final ImpressionPlayActivity activity;
	ImpressionVideoCompletionListener(ImpressionPlayActivity activity) {
		
		super();
		this.activity=activity;
		
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		
		activity.videoView.stopPlayback();
		activity.finish();
		
	}

}
