/*
 * Once the Vitamio player is prepared, sets normal speed and full volume on both channels, so
 * local playback starts at 1.0x with left and right volume at 1.0.
 */
package com.cylalix.hjsx;

import io.vov.vitamio.MediaPlayer;

final class ImpressionLocalVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final ImpressionPlayActivity activity;
	ImpressionLocalVideoPreparedListener(ImpressionPlayActivity activity) {
		
		super();
		this.activity=activity;
		
	}

	@Override
	public final void onPrepared(MediaPlayer mediaPlayer) {
		
		mediaPlayer.setPlaybackSpeed(1.0f);       //设置视频播放速度。。
		mediaPlayer.setVolume(1.0F, 1.0F);        //设置音量。。
		
	}

}
