/*
 * Plays a video full screen with Vitamio's VideoView. The "playway" extra chooses between a
 * streamed URI ("onlive") and a local file path ("local"), and the "link" extra holds the address.
 * A wake lock is taken in onCreate and released in onDestroy. Playback events go to listener
 * classes in this package, with separate prepared and completion listeners for each mode.
 */
package com.cylalix.hjsx;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.hjsx.util.WakeLockHolder;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class ImpressionPlayActivity extends BaseActivity {

	private String videoLink;
	private String playWay;
	
    ImageView progressIcon;	
	TextView percentText, speedView;	
	AnimationDrawable progressAnimation;
	
	private WakeLockHolder wakeLockHolder;	
	VideoView videoView;

	@Override
	public void onBackPressed() {
		// videoView is still null if onCreate returned early because the Vitamio libraries were
		// missing.
		if (videoView != null) {
			videoView.stopPlayback();
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this call comes
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Returns before any view or wake lock is set up, which is why onBackPressed and onDestroy
		// check their fields for null.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		setContentView(R.layout.activity_impression_play);
		
		wakeLockHolder = new WakeLockHolder();
		wakeLockHolder.acquireWakeLock(ImpressionPlayActivity.this);
		
		videoView = (VideoView) findViewById(R.id.impression_play_videoview);
		progressIcon = (ImageView) findViewById(R.id.impression_play_progress);
		percentText = (TextView) findViewById(R.id.impression_play_percent);
		speedView = (TextView) findViewById(R.id.impression_play_speed);
		
		progressAnimation = (AnimationDrawable) progressIcon.getDrawable();
		final Intent intent = this.getIntent();
		// playway must be present, since equals is called on it; any value other than "onlive" or
		// "local" leaves the video view with no source.
		playWay = intent.getStringExtra("playway");
		videoLink = intent.getStringExtra("link");
		videoView.setOnInfoListener(new ImpressionVideoInfoListener(ImpressionPlayActivity.this));
		if (playWay.equals("onlive")) {
			Uri uri = Uri.parse(videoLink);
			videoView.setVideoURI(uri);
			// 1024 * 512 = 524,288 bytes of buffer for the stream; the local branch keeps the
			// default.
			videoView.setBufferSize(1024 * 512);
			videoView.setMediaController(new MediaController(ImpressionPlayActivity.this));	
			videoView.setOnPreparedListener(new ImpressionVideoPreparedListener(ImpressionPlayActivity.this));
			
			videoView.setOnCompletionListener(new ImpressionVideoCompletionListener(ImpressionPlayActivity.this));
		} else if (playWay.equals("local")) {
			String path = videoLink;
			videoView.setVideoPath(path);
			// Only the local branch requests focus for the video view.
			videoView.requestFocus();
			videoView.setMediaController(new MediaController(ImpressionPlayActivity.this));
			videoView.setOnPreparedListener(new ImpressionLocalVideoPreparedListener(ImpressionPlayActivity.this));
			videoView.setOnCompletionListener(new ImpressionLocalVideoCompletionListener(ImpressionPlayActivity.this));
		}
	}

	@Override
	protected void onDestroy() {
		// The release is guarded because the lock is never acquired when onCreate returned early.
		super.onDestroy();
		if (wakeLockHolder != null) {
			wakeLockHolder.releaseWakeLock();
		}
	}
	
}
