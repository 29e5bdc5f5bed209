/*
 * When the player is prepared, sets playback speed to 1.0 and both channel volumes to 1.0, as the
 * local-video prepared listener does.
 */
package com.cylalix.hjsx;

import io.vov.vitamio.MediaPlayer;

final class ImpressionVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final ImpressionPlayActivity activity;
	ImpressionVideoPreparedListener(ImpressionPlayActivity activity) {
		
		super();
		this.activity=activity;
		
	}

	@Override
	public final void onPrepared(MediaPlayer mediaPlayer) {
		
		mediaPlayer.setPlaybackSpeed(1.0f);       //设置视频播放速度。。
		mediaPlayer.setVolume(1.0F, 1.0F);        //设置音量。。
		
	}

}
