/*
 * Plays one course in a Vitamio VideoView shown beside a picture panel and a list. onCreate builds
 * everything from the launching intent: play way, saved position, course entity, URL and user
 * type. Playback begins through playPath or playUri, which attach the prepared, buffering and info
 * listeners. A progress thread is started and stopped through startLoader and stopLoader, guarded
 * by the shared DownloadConfig.threadCount. Taps go through a GestureDetector: single taps reveal
 * the controls and schedule an auto-hide message, and double taps toggle video or picture
 * fullscreen. ConnectivityReceiver pauses and resumes playback as the network changes, and
 * onDestroy saves the position and releases the receiver, service and wake lock.
 */
package com.cylalix.hjsx;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.hjsx.adapter.PlayPageAdapter;
import com.cylalix.hjsx.database.CollectDao;
import com.cylalix.hjsx.database.DownloadDao;
import com.cylalix.hjsx.database.LocalDao;
import com.cylalix.hjsx.database.ScanDao;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.server.WebService;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.util.AsyncImageLoader;
import com.cylalix.hjsx.util.DownloadConfig;
import com.cylalix.hjsx.util.ImageCache;
import com.cylalix.hjsx.util.ImageViewLoader;
import com.cylalix.hjsx.util.TimeUtil;
import com.cylalix.hjsx.util.WakeLockHolder;
import com.pelrara.sdk.share.weibo.WeiboShare;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.util.List;

public class CoursePlayActivity extends BaseActivity implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener
{

    /**
     * Duration and seek bar maximum start at 1 rather than 0. The handler is created here, so it
     * exists before onCreate schedules any message on it.
     */
    public CoursePlayActivity()
    {
        switchCount = 0;
        pausedFlag = 0;
        videoTapCount = 0;
        picTapCount = 0;
        videoDuration = 1L;
        seekBarMax = 1;
        selectedIndex = 0;
        videoTapPending = false;
        picTapPending = false;
        pausedByNetwork = false;
        seekFlag = false;
        currentPosition = 0L;
        loadTask = null;
        handler = new CoursePlayHandler(this);
    }

    /**
     * Set by the video touch listener, so that the next onDoubleTap toggles the video rather than
     * the picture. onDoubleTap and onSingleTapUp clear it again.
     */
    static void markVideoTapped(CoursePlayActivity activity)
    {
        activity.videoTapPending = true;
    }

    /**
     * Picture counterpart of markVideoTapped; onDoubleTap checks the video flag first, so this one
     * only matters when the video flag is clear.
     */
    static void markPictureTapped(CoursePlayActivity activity)
    {
        activity.picTapPending = true;
    }

    static void clearVideoFullscreen(CoursePlayActivity activity)
    {
        activity.videoFullscreen = false;
    }

    static void clearPicFullscreen(CoursePlayActivity activity)
    {
        activity.picFullscreen = false;
    }

    /**
     * Caches the share image under "sharepic", reads back its file path, and passes that path and
     * a message containing courseName to WeiboShare. Any login result comes back through
     * onActivityResult.
     */
    static void shareCourse(CoursePlayActivity activity)
    {
        ImageCache.cacheShareImage("sharepic", activity);
        String path = ImageCache.getCachePath("sharepic", activity);
        new WeiboShare(activity, path,
                "我正在使用“知行课堂APP”学习《" + activity.courseName
                + "》课程。现在注册即可享受免费课程及服务。")
                .startShare();
    }

    /**
     * Dropping the reference makes the next showCollectDialog build a new dialog.
     */
    static void clearCollectDialog(CoursePlayActivity activity)
    {
        activity.collectDialog = null;
    }

    /**
     * The dialog's single button is handled by CoursePlayExitListener.
     */
    static void showTimeLimitDialog(CoursePlayActivity activity)
    {
        new AlertDialog.Builder(activity).setTitle("温馨提示")
                .setMessage("很抱歉，该课程对于销售用户只能播放20分钟")
                .setNeutralButton("确定", new CoursePlayExitListener(activity)).create().show();
    }

	/**
	 * Shared by playPath and playUri, so both play routes get the same buffering and info
	 * handling.
	 */
	private void bindPlayerListeners() {
		videoView.setOnBufferingUpdateListener(new PlayerBufferingListener(this));
		videoView.setOnInfoListener(new CoursePlayInfoListener(this));
	}

    /**
     * Acts only when this activity holds the thread and the shared counter is 1. Resetting the
     * counter to 0 is what lets a later startLoader run again.
     */
    final synchronized void stopLoader() {
        if (loadTask != null && DownloadConfig.threadCount == 1) {
            loadTask.interrupt();
            loadTask = null;
            DownloadConfig.threadCount = 0;
        }
    }

    /**
     * Starts a thread only when none is held and the shared counter is 0. For example, after
     * onPause has called stopLoader, onRestart starts a fresh thread with the current
     * videoDuration.
     */
    final synchronized void startLoader() {
        if (loadTask == null && DownloadConfig.threadCount == 0) {
            DownloadConfig.threadCount = 1;
            loadTask = new CoursePlayProgressThread(this, videoDuration);
            loadTask.start();
        }
    }
    
    /**
     * Hides the top and info layouts only; the bottom bar is handled by hideBottomBar.
     */
    public final void hideControls()
    {
        topLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
    }
    
    /**
     * Runs AddCommentTask with the given text on a new thread, so this call returns at once.
     */
    public final void addComment(String s)
    {
        (new Thread(
        		new AddCommentTask(this, s))).start();
    }
    
    public final void showControls()
    {
        topLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.VISIBLE);
    }
    
    final void preparePlay()
    {
    }
    
    /**
     * Starts CoursePlayCollectTask with the given string on a new thread and returns immediately.
     */
    public final void collectCourse(String s)
    {
        (new Thread(
        		new CoursePlayCollectTask(this, s))).start();
    }
    

	/**
	 * Does nothing if the bar is already GONE, so repeated calls do not replay the slide. The bar
	 * slides 70 px left over 500 ms and keeps its end position. Its three buttons stop taking
	 * clicks until onSingleTapUp brings the bar back.
	 */
	public final void hideBottomBar()
    {
        if(bottomLayout.getVisibility() != View.GONE)
        {
            TranslateAnimation translateanimation = new TranslateAnimation(0.0F, -70F, 0.0F, 0.0F);
            translateanimation.setDuration(500L);
            translateanimation.setInterpolator(new AccelerateInterpolator());
            translateanimation.setFillAfter(true);
            bottomLayout.startAnimation(translateanimation);
            bottomLayout.setVisibility(View.GONE);
            shareButton.setClickable(false);
            collectButton.setClickable(false);
            downloadButton.setClickable(false);
        }
    }
    
    /**
     * Plays from a file path. It sets CoursePlayPreparedListener, whereas playUri sets
     * ReplayPreparedListener.
     */
    public final void playPath(String s)
    {
    	videoView.setVideoPath(s);
		videoView.requestFocus();
		videoView.setOnPreparedListener(new CoursePlayPreparedListener(this));
		this.bindPlayerListeners();
    }
    
    /**
     * Earlier what=1 messages are removed first, so each call restarts a single 3-second countdown
     * instead of queuing several.
     */
    public final void scheduleAutoHide()
    {
    	handler.removeMessages(1);
        Message message = new Message();
        message.arg1 = 1;
        message.what = 1;
        handler.sendMessageDelayed(message, 3000L);
    }
    
    /**
     * Plays from a URI with a buffer of 512 * 1024 = 524288 bytes, and resumes at currentPosition
     * when it is not zero.
     */
    public final void playUri(String uriString)
    {
        Uri uri = Uri.parse(uriString);
        videoView.setVideoURI(uri);
        videoView.setBufferSize(512 * 1024);
        // Resume from the saved position and tell the user where playback continues
        if(currentPosition != 0L)
        {
            // The position is in milliseconds. It is split into hours, minutes within the hour
            // and the leftover seconds.
            long totalSeconds = currentPosition / 1000L;
            // For example, currentPosition 3725000 gives 3725 seconds: hours = 1, minutes = 62 %
            // 60 = 2, seconds = 3725 - 3600 - 120 = 5.
            long hours = totalSeconds / 60L / 60L;
            long minutes = totalSeconds / 60L % 60L;
            long seconds = totalSeconds - 3600L * hours - 60L * minutes;
            String hourText;
            String minuteText;
            String secondText;
            // Each part is padded to two digits and then parsed back to an int, so the padding
            // does not change the numbers shown in the message.
            if(hours < 10L)
                hourText = (new StringBuilder("0")).append(String.valueOf(hours)).toString();
            else
                hourText = String.valueOf(hours);
            if(minutes < 10L)
                minuteText = (new StringBuilder("0")).append(String.valueOf(minutes)).toString();
            else
                minuteText = String.valueOf(minutes);
            if(seconds < 10L)
                secondText = (new StringBuilder("0")).append(String.valueOf(seconds)).toString();
            else
                secondText = String.valueOf(seconds);
            int parts[] = new int[3];
            parts[0] = Integer.parseInt(hourText);
            parts[1] = Integer.parseInt(minuteText);
            parts[2] = Integer.parseInt(secondText);
            // Zero parts are left out of the toast. For 0 h 2 min 0 s, only the minutes part is
            // appended.
            String text = "上次为您播放到";
            if(parts[0] != 0)
                text = new StringBuilder(text).append(parts[0]).append("小时").toString();
            if(parts[1] != 0)
                text = new StringBuilder(text).append(parts[1]).append("分").toString();
            if(parts[2] != 0)
                text = new StringBuilder(text).append(parts[2]).append("秒").toString();
            Toast.makeText(this,
            		new StringBuilder(text).append("，将继续为您播放!").toString(),
            		Toast.LENGTH_SHORT).show();
            // The seek is requested before ReplayPreparedListener is attached.
            videoView.seekTo(currentPosition);
        }
        videoView.setOnPreparedListener(new ReplayPreparedListener(this));
        this.bindPlayerListeners();
    }
    

    /**
     * Builds a dialog only if none exists or the last one is not showing, which stops stacked
     * dialogs from repeated taps. The positive button goes to CoursePlayCancelListener and the
     * negative one to CollectDeleteConfirmListener.
     */
    public final void showCollectDialog()
    {
        if(collectDialog == null || !collectDialog.isShowing())
        {
            collectDialog = (new AlertDialog.Builder(this))
                    .setMessage("\u8BE5\u8BFE\u7A0B\u5DF2\u6536\u85CF\uFF0C\u662F\u5426\u53D6\u6D88\u6536\u85CF")
                    .setPositiveButton("\u5426", new CoursePlayCancelListener(this))
                    .setNegativeButton("\u662F", new CollectDeleteConfirmListener(this))
                    .create();
            collectDialog.show();
        }
    }
    
    /**
     * A pending WeiboShare login handler gets this result once and is then cleared, so a later
     * result is not passed to it.
     */
    protected void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        if(WeiboShare.authHandler != null)
        {
            WeiboShare.authHandler.handleResult(i, j, intent);
            WeiboShare.authHandler = null;
        }
    }
    
    /**
     * Returns the current collectState under "collectstate" with RESULT_OK, so the calling screen
     * can read whether the course is still collected.
     */
    public void onBackPressed()
    {
        Intent intent = new Intent();
        intent.putExtra("collectstate", collectState);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
    }
    
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the Vitamio check fails, onCreate stops here and no views or listeners are set up.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_course_play);
		scanDao = new ScanDao(this);
		wakeHolder = new WakeLockHolder();
		wakeHolder.acquireWakeLock(this);
		detector = new GestureDetector(this, this);
		detector.setOnDoubleTapListener(this);
		orientationLeft = true;
		videoFullscreen = false;
		picFullscreen = false;
		seekFlag = false;
		pausedByNetwork = false;
		
		Intent localIntent = getIntent();
		playWay = localIntent.getStringExtra("videoplayway");
		// All setup runs only when the intent carries "videoplayway"; without it the screen stays
		// empty.
		if (playWay!= null) {		
			String str1 = localIntent.getStringExtra("curPosition");
			try {
				// A missing or non-numeric "curPosition" throws NumberFormatException and resets
				// the resume position to 0.
				currentPosition = Long.valueOf(str1).longValue();
			} catch (NumberFormatException localNumberFormatException1) {
				currentPosition = 0;
			}
			courseEntity = ((CourseInfo) localIntent.getSerializableExtra("entity"));

			// "online" also records the lecturer code. "local" prepares a WebService intent that
			// onDestroy stops. Any other value leaves these fields null.
			if (playWay.equals("online")) {
				lecturerCode = courseEntity.getCode();
				courseId = courseEntity.getCid();
				lecturerName = courseEntity.getLecturer();
				courseName = courseEntity.getName();
			}else if (playWay.equals("local")) {
				webServiceIntent = new Intent( this, WebService.class);
				lecturerName = courseEntity.getLecturer();
				courseName = courseEntity.getName();
				courseId = courseEntity.getCid();
			}
			videoUrl = localIntent.getStringExtra("url");
			// The user type defaults to 2 when the extra is absent.
			int i = localIntent.getIntExtra("usertype", 2);
			userType = i;
			loginFlag = localIntent.getBooleanExtra("iscompleteplay", false);
			httpClient = new HttpClient2();
			HttpClient2.init();
			parser = new ResponseParser(this);
			imageLoader = new AsyncImageLoader();
			picLoader = new ImageViewLoader(this, "share");
			collectDao = new CollectDao(this);
			networkMonitor = new ConnectivityReceiver(this);
			IntentFilter localIntentFilter = new IntentFilter();
	        localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
	        // This receiver stays registered until onDestroy unregisters it.
	        registerReceiver(networkMonitor, localIntentFilter);
	        mainPic = ((ImageView)findViewById(R.id.course_play_pic));
	        videoView = ((VideoView)findViewById(R.id.course_play_videoview));
	        tvSwitchButton = ((Button)findViewById(R.id.course_play_tv_switch));
	        listView = ((ListView)findViewById(R.id.course_play_lv));
	        seekBar = ((SeekBar)findViewById(R.id.course_play_seekbar));
	        positionText = ((TextView)findViewById(R.id.course_play_current_position));
	        durationText = ((TextView)findViewById(R.id.course_play_duration));
	        playButton = ((Button)findViewById(R.id.course_play_btn_play));
	        collectButton = ((Button)findViewById(R.id.tv_activity_course_play_collect));
	        assistButton = ((Button)findViewById(R.id.tv_activity_course_play_assist));
	        downloadButton = ((Button)findViewById(R.id.tv_activity_course_play_download));
	        shareButton = ((Button)findViewById(R.id.tv_activity_course_play_share));
	        percentText = ((TextView)findViewById(R.id.course_play_percent));
	        speedText = ((TextView)findViewById(R.id.course_play_speed));
	        topLayout = ((RelativeLayout)findViewById(R.id.course_play_rl1));
	        infoLayout = ((LinearLayout)findViewById(R.id.course_play_ll1));
	        bottomLayout = ((LinearLayout)findViewById(R.id.course_play_ll2));
	        speakerText = ((TextView)findViewById(R.id.course_play_tv_speaker));
	        titleText = ((TextView)findViewById(R.id.course_play_tv_title));
	        progressImage = ((ImageView)findViewById(R.id.course_play_progress));
	        assistCountText = ((TextView)findViewById(R.id.course_play_assist_count));
	        assistCountText.setText(courseEntity.getComment());
	        seekBar.setProgress(0);
	        positionText.setText(TimeUtil.formatDuration(0L));
	        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
	        Display localDisplay = getWindowManager().getDefaultDisplay();
	        localDisplay.getMetrics(localDisplayMetrics);
	        screenWidth = localDisplayMetrics.widthPixels;
	        screenHeight = localDisplayMetrics.heightPixels;
	        // Picture on the left two thirds, video and lecture list stacked on the right third
	        picParams = new RelativeLayout.LayoutParams(2 * (screenWidth / 3) - 15, -100 + screenHeight);
	        picParams.topMargin = 52;
	        picParams.leftMargin = 8;
	        mainPic.setLayoutParams(picParams);
	        
	        // On a 1280 x 720 screen, the picture is 837 x 620 at left margin 8. The video is 426
	        // x 310 at left margin 852. The list sits below the video with top margin 45 + 310 =
	        // 355.
	        videoParams = new RelativeLayout.LayoutParams(screenWidth / 3, (-100 + screenHeight) / 2);
	        videoParams.topMargin = 52;
	        videoParams.leftMargin = (2 * (screenWidth / 3));
	        videoParams.bottomMargin = (60  + (-100 + screenHeight) / 2);
	        videoView.setLayoutParams(videoParams);
	        
	        listParams = new RelativeLayout.LayoutParams(screenWidth / 3, (-100 + screenHeight) / 2);
	        listParams.leftMargin = (2 * (screenWidth / 3));
	        listParams.topMargin = (45 + (-100 + screenHeight) / 2);
	        listView.setLayoutParams(listParams);
	        
	        videoView.setOnTouchListener(new CoursePlayTouchListener(this));
	        mainPic.setOnTouchListener(new CoursePlayPictureTouchListener(this));
	        seekBar.setOnSeekBarChangeListener(new CoursePlaySeekBarListener(this));
	        videoView.setOnCompletionListener(new CoursePlayCompletionListener(this));
	        shareButton.setOnClickListener(new CoursePlayShareClickListener(this));
	        playButton.setOnClickListener(new CoursePlayPauseToggleListener(this));
	        listView.setOnItemClickListener(new CoursePlayItemClickListener(this));
	        tvSwitchButton.setOnClickListener(new CoursePlayLayoutSwitchListener(this));
	        collectButton.setOnClickListener(new CoursePlayCollectClickListener(this));
	        assistCountText.setOnClickListener(new CoursePlayAssistCountClickListener(this));
	        assistButton.setOnClickListener(new CoursePlayAssistClickListener(this));
	        downloadButton.setOnClickListener(new LocalCourseAddListener(this));
	        
	        speakerText.setText(lecturerName);
	        titleText.setText(courseName);
	        // "Y" marks the course collected and shows the pressed icon. Any other value clears
	        // the state, and a null value leaves it at false.
	        if(courseEntity.getCollected() != null)
	        {
	            if(courseEntity.getCollected().equals("Y"))
	            {
	                collectState = true;
	                collectButton.setBackgroundResource(R.drawable.course_play_collect_press);
	            } else
	            {
	                collectState = false;
	            }
	        }
	        picLoader.setImageView(mainPic);
	        // The progress image's drawable must be an AnimationDrawable, or this cast throws.
	        animation = (AnimationDrawable)progressImage.getDrawable();
	        localDao = new LocalDao(this);
	        downloadDao = new DownloadDao(this);
	        // The seek bar starts disabled, while CoursePlayConfigLoader runs on its own thread.
	        seekBar.setEnabled(false);
	        (new Thread(
	        		new CoursePlayConfigLoader(this))).start();
	        // The first auto-hide countdown starts as soon as the screen is built.
	        scheduleAutoHide();
        }
	}
    
    protected void onDestroy()
    {
        super.onDestroy();
        // Remember the playback position unless the course was nearly finished
        if(positionText != null)
        {
            // A position of 0 writes nothing. If the duration minus the position is more than
            // 5000, the position is saved. Otherwise 0 is saved, so the next visit starts from the
            // beginning. For example, a difference of 3000 stores "0".
            long l = TimeUtil.parseDuration(positionText.getText().toString());
            if(l != 0L)
                if(TimeUtil.parseDuration(durationText.getText().toString()) - l > 5000L)
                    scanDao.updateScan("curposition", "cid=? and userid=?", new String[] {
                        String.valueOf(l), courseEntity.getCid(), AppPrefs.getInstance(this).getUserid()
                    });
                else
                    scanDao.updateScan("curposition", "cid=? and userid=?", new String[] {
                        "0", courseEntity.getCid(), AppPrefs.getInstance(this).getUserid()
                    });
        }
        // The progress thread is stopped before playback stops.
        stopLoader();
        if(videoView != null)
        {
        	videoView.stopPlayback();
            // Only the local play way started the WebService, so only that case stops it.
            if(playWay.equals("local") && webServiceIntent != null)
            {
                stopService(webServiceIntent);
                webServiceIntent = null;
            }
        }
        // Deletes the "share" cache that picLoader was created with.
        ImageCache.deleteCache("share", this);
        if(networkMonitor != null)
            unregisterReceiver(networkMonitor);
        if(wakeHolder != null)
        	wakeHolder.releaseWakeLock();
    }

    /**
     * Each toggle keeps its own tap counter: odd counts go fullscreen and even counts restore the
     * split layout. For example, the first video double tap (count 1) fills the screen and the
     * second (count 2) restores it. With neither pending flag set, nothing changes.
     */
    public boolean onDoubleTap(MotionEvent motionevent)
    {
        if(videoTapPending)
        {
            videoTapCount++;
            if(videoTapCount % 2 == 1)
            {
            	videoView.layout(0, 0, screenWidth, screenHeight);
                videoFullscreen = true;
                hideControls();
                hideBottomBar();
            } else
            if(videoTapCount % 2 == 0)
            {
                // The pending auto-hide is cancelled before the controls are shown again.
                handler.removeMessages(1);
                // When orientationLeft is true, the video sits top right and the picture on the
                // left; when false, the two rectangles swap. The picture-restore branch uses the
                // same coordinates.
                if(orientationLeft)
                {
                	videoView.layout(2 * (screenWidth / 3), 50, screenWidth, 40 + (-100 + screenHeight) / 2);
                    mainPic.layout(8, 50, 2 * (screenWidth / 3) - 7, 50 + (-100 + screenHeight));
                } else
                {
                	videoView.layout(8, 50, 2 * (screenWidth / 3) - 7, 50 + (-100 + screenHeight));
                    mainPic.layout(2 * (screenWidth / 3), 50, screenWidth, 40 + (-100 + screenHeight) / 2);
                }
                showControls();
                hideBottomBar();
                videoFullscreen = false;
            }
            videoTapPending = false;
        } else
        if(picTapPending)
        {
            picTapCount++;
            if(picTapCount % 2 == 1)
            {
            	// The video gets a rectangle whose right edge lies left of its left edge, and the
            	// picture fills the whole screen. The list is hidden until the next toggle.
            	videoView.layout(1, 0, 0, screenHeight);
                mainPic.layout(0, 0, screenWidth, screenHeight);
                picFullscreen = true;
                hideControls();
                hideBottomBar();
                listView.setVisibility(View.GONE);
            } else
            if(picTapCount % 2 == 0)
            {
                if(orientationLeft)
                {
                	videoView.layout(2 * (screenWidth / 3), 50, screenWidth, 40 + (-100 + screenHeight) / 2);
                    mainPic.layout(8, 50, 2 * (screenWidth / 3) - 7, 50 + (-100 + screenHeight));
                } else
                {
                	videoView.layout(8, 50, 2 * (screenWidth / 3) - 7, 50 + (-100 + screenHeight));
                    mainPic.layout(2 * (screenWidth / 3), 50, screenWidth, 40 + (-100 + screenHeight) / 2);
                }
                showControls();
                hideBottomBar();
                listView.setVisibility(View.VISIBLE);
                picFullscreen = false;
            }
            picTapPending = false;
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
    
    public boolean onDoubleTapEvent(MotionEvent motionevent)
    {
        return false;
    }
    
    public boolean onDown(MotionEvent motionevent)
    {
        return false;
    }
    
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        return false;
    }
    
    public void onLongPress(MotionEvent motionevent)
    {
    }
    
    /**
     * Pauses playback, stops the progress thread and shows the play icon. pausedFlag is set back
     * to 0.
     */
    protected void onPause()
    {
        super.onPause();
        stopLoader();
        if(videoView != null)
        {
        	videoView.pause();
            pausedFlag = 0;
            playButton.setBackgroundResource(R.drawable.course_play_play);
        }
    }
    
    /**
     * Restarts the progress thread. The row for selectedIndex goes back to the light grey and row
     * 0 gets the darker grey; only rows currently in the list's view tree are found by their tags.
     * The position text and seek bar go back to zero.
     */
    protected void onRestart()
    {
        super.onRestart();
        startLoader();
        View view = listView.findViewWithTag(Integer.valueOf(selectedIndex));
        if(view != null)
            view.setBackgroundColor(Color.rgb(233, 233, 233));
        listView.setSelectionFromTop(0, 0);
        View view1 = listView.findViewWithTag(Integer.valueOf(0));
        if(view1 != null)
            view1.setBackgroundColor(Color.rgb(163, 163, 163));
        positionText.setText("00:00:00");
        seekBar.setProgress(0);
    }
    
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        return false;
    }
    
    public void onShowPress(MotionEvent motionevent)
    {
    }
    
    public boolean onSingleTapConfirmed(MotionEvent motionevent)
    {
        return false;
    }
    
    /**
     * Clears both pending double-tap flags and shows the controls if either view is fullscreen. It
     * slides the bottom bar back in from -70 px, re-enables its buttons and restarts the 3-second
     * auto-hide.
     */
    public boolean onSingleTapUp(MotionEvent motionevent)
    {
        videoTapPending = false;
        picTapPending = false;
        if(videoFullscreen || picFullscreen)
            showControls();
        if(bottomLayout.getVisibility() != View.VISIBLE)
        {
            TranslateAnimation translateanimation = new TranslateAnimation(-70F, 0.0F, 0.0F, 0.0F);
            translateanimation.setDuration(500L);
            translateanimation.setInterpolator(new AccelerateInterpolator());
            translateanimation.setFillAfter(true);
            bottomLayout.startAnimation(translateanimation);
            bottomLayout.setVisibility(View.VISIBLE);
            shareButton.setClickable(true);
            collectButton.setClickable(true);
            downloadButton.setClickable(true);
        }
        scheduleAutoHide();
        return false;
    }
    
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        super.onTouchEvent(motionevent);
        // The activity's own result is ignored; the GestureDetector's result is returned.
        return detector.onTouchEvent(motionevent);
    }
    
    private Button tvSwitchButton;
    Button playButton;
    private GestureDetector detector;
    HttpClient2 httpClient;
    ResponseParser parser;
    PlayPageAdapter courseAdapter;
    AsyncImageLoader imageLoader;
    ImageViewLoader picLoader;
    LocalDao localDao;
    DownloadDao downloadDao;
    CourseInfo courseEntity;
    /**
     * Tells the restore layout in onDoubleTap which side the video goes on.
     */
    boolean orientationLeft;
    boolean videoFullscreen;
    boolean picFullscreen;
    String playWay;
    String videoUrl;
    String lecturerCode;
    String courseId;
    private String lecturerName;
    String courseName;
    ImageView mainPic;
    int nextPageTime;
    List itemList;
    Intent webServiceIntent;
    AlertDialog collectDialog;
    CollectDao collectDao;
    /**
     * Set from the entity's collected flag and returned to the caller in onBackPressed.
     */
    boolean collectState;
    private ConnectivityReceiver networkMonitor;
    int userType;
    boolean loginFlag;
    private WakeLockHolder wakeHolder;
    private ScanDao scanDao;
    ImageView progressImage;
    ListView listView;
    TextView positionText;
    TextView durationText;
    TextView percentText;
    TextView speedText;
    private TextView speakerText;
    private TextView titleText;
    TextView assistCountText;
    SeekBar seekBar;
    private RelativeLayout topLayout;
    private LinearLayout infoLayout;
    LinearLayout bottomLayout;
    VideoView videoView;
    MediaPlayer mediaPlayer;
    AnimationDrawable animation;
    int screenWidth;
    int screenHeight;
    private RelativeLayout.LayoutParams picParams;
    private RelativeLayout.LayoutParams videoParams;
    private RelativeLayout.LayoutParams listParams;
    private Button shareButton;
    private Button assistButton;
    Button collectButton;
    private Button downloadButton;
    int switchCount;
    /**
     * ConnectivityReceiver resumes playback only while this value is even, and onPause and resume
     * reset it to 0.
     */
    int pausedFlag;
    private int videoTapCount;
    private int picTapCount;
    long videoDuration;
    int seekBarMax;
    /**
     * Tag of the highlighted list row, which onRestart un-highlights.
     */
    int selectedIndex;
    boolean videoTapPending;
    boolean picTapPending;
    /**
     * Set only when the network drops while the video is playing; it marks that pause as one the
     * receiver may undo.
     */
    boolean pausedByNetwork;
    boolean seekFlag;
    /**
     * Resume point read from the intent; playUri seeks to it and splits it into hours, minutes and
     * seconds.
     */
    private long currentPosition;
    private CoursePlayProgressThread loadTask;
    /**
     * playUri's auto-hide work goes through what=1 messages on this handler.
     */
    Handler handler;

    // Pauses playback when the network drops and resumes it once the connection is back
    public static class ConnectivityReceiver extends BroadcastReceiver
    {
        final CoursePlayActivity activity;

        public ConnectivityReceiver(CoursePlayActivity coursePlayActivity)
        {
        	super();
        	activity = coursePlayActivity;
        }

        /**
         * On reconnect, the receiver acts only if it paused playback itself. Playback restarts
         * only when pausedFlag is even, but the progress thread restarts in either case. On loss,
         * a toast is shown on every broadcast, while the pause happens only if the video is
         * playing.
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
              Toast.makeText(activity, "\u7F51\u7EDC\u8FDE\u63A5\u4E2D\u65AD", Toast.LENGTH_SHORT).show();
              if(activity.videoView.isPlaying())
              {
            	  activity.pausedByNetwork = true;
                  activity.stopLoader();
                  activity.videoView.pause();
              }
          }
        }

    }

}
