/*
 * Drives the course player end to end: each test opens a course's details screen, taps play,
 * builds the player activity from the intent the app started and waits until its video plays.
 * Tests then move the main looper clock forward and wait for the player's progress thread to show
 * the new position. They check resuming from a saved position, refusals, the controls and slide
 * changes, pauses by the user and the network, the trial cutoff, and the collect, assist, share
 * and download buttons. setUp gives each test a fresh server with a logged-in, subscribed user,
 * and every player built is kept in players so closePlayers can tear down any that are still
 * alive.
 */
package com.cylalix.hjsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylalix.hjsx.database.CollectDao;
import com.cylalix.hjsx.database.LocalDao;
import com.cylalix.hjsx.database.ScanDao;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Jobs P4-P7: online play of a course from its details screen and the player's controls. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

	/**
	 * Shared with CourseDetailJobsTest so that the server state and the local DAO rows queried
	 * here belong to the logged-in user.
	 */
	static final String PHONE = CourseDetailJobsTest.PHONE;
	StubServer server;
	/**
	 * Holds every player controller built, whether by play or by hand, so that closePlayers
	 * reaches each one even when a test fails midway.
	 */
	final List<ActivityController<CoursePlayActivity>> players = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = AppHost.fresh();
		AppHost.loginAs(server, PHONE, "王五");
		// With a subscription to course 1 that runs far ahead, play succeeds by default; tests
		// that need a refusal or a trial user unsubscribe first.
		server.subscribe(PHONE, "1", "2099-12-31");
	}

	@After
	public void closePlayers() {
		for (ActivityController<CoursePlayActivity> c : players) {
			// close() may already have destroyed the activity, and running the lifecycle a second
			// time on a destroyed activity is not allowed.
			if (!c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
	}

	/** Taps play on the details screen and starts the player the app asks for, once it plays. */
	CoursePlayActivity play(CourseInformationActivity details) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		details.findViewById(R.id.course_information_btn_play).performClick();
		// peek waits without consuming the intent, and getNextStartedActivity then removes it, so
		// a later play sees only its own start.
		AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		// setup() runs create, start, postCreate, resume and visible in order.
		ActivityController<CoursePlayActivity> c = Robolectric.buildActivity(CoursePlayActivity.class, intent).setup();
		players.add(c);
		CoursePlayActivity p = c.get();
		// Both conditions are awaited so that callers can read the lesson list adapter and the
		// playing state straight away.
		AppHost.waitFor(() -> p.videoView.isPlaying() && p.itemList != null);
		return p;
	}

	/** Lets the clock pass and waits until the progress thread has reported the new position. */
	static void playFor(CoursePlayActivity p, int seconds, String shown) throws InterruptedException {
		// Advances the paused main looper by the given seconds, which runs its delayed messages;
		// waitFor then covers the work done off the main thread. For example, playFor(p, 15,
		// "00:00:15") from the start expects the label to read fifteen seconds.
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
		AppHost.waitFor(() -> p.positionText.getText().toString().equals(shown));
	}

	void close(CoursePlayActivity p) {
		for (ActivityController<CoursePlayActivity> c : players) {
			if (c.get() == p) {
				// Back is pressed first, as a user would do, before the lifecycle is torn down;
				// playOnlineAndResume expects the position to be in ScanDao afterwards.
				p.onBackPressed();
				c.pause().stop().destroy();
			}
		}
	}

	@Test
	public void playOnlineAndResume() throws Exception {
		CourseInformationActivity details = CourseDetailJobsTest.openFromList(() -> { });
		CoursePlayActivity p = play(details);
		// The course has three lessons and runs thirty minutes in all.
		assertEquals(3, p.listView.getAdapter().getCount());
		assertEquals("00:30:00", p.durationText.getText().toString());
		playFor(p, 15, "00:00:15");
		close(p);
		// Fifteen seconds of play is stored in milliseconds, 15 × 1000 = "15000", under course id
		// "101".
		assertEquals("15000", new ScanDao(details).getScanPosition("101"));

		p = play(details);
		// After the resume toast, one more second reads 00:00:16 rather than 00:00:01, so playback
		// restarted at 15000 ms.
		assertEquals("上次为您播放到15秒，将继续为您播放!", ShadowToast.getTextOfLatestToast());
		playFor(p, 1, "00:00:16");
	}

	@Test
	public void playRefusedWithoutPermissionOrSession() throws Exception {
		CourseInformationActivity details = CourseDetailJobsTest.openFromList(() -> { });
		Application app = RuntimeEnvironment.getApplication();
		// Without a subscription the app refuses with a permission toast; after server.reset it
		// asks the user to log in again. In neither case is a player started.
		server.unsubscribe(PHONE, "1");
		details.findViewById(R.id.course_information_btn_play).performClick();
		CourseDetailJobsTest.toastIs("没有相应权限，无法播放");

		server.reset();
		details.findViewById(R.id.course_information_btn_play).performClick();
		CourseDetailJobsTest.toastIs("请重新登录");
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** The colour of the slide shown, and of page i on the server. */
	static int slide(CoursePlayActivity p) {
		// The top-left pixel serves as a fingerprint, so a slide can be matched against a server
		// page without comparing whole bitmaps.
		return ((BitmapDrawable) p.mainPic.getDrawable()).getBitmap().getPixel(0, 0);
	}

	static int page(int i) throws Exception {
		// Fetches the same page image the player shows, so the expected colour comes from the
		// server rather than from a constant.
		try (InputStream in = new URL("http://video.example/course/101/ClassPic/p" + i + ".png").openStream()) {
			return BitmapFactory.decodeStream(in).getPixel(0, 0);
		}
	}

	/** Taps on the view, as a finger gives them. */
	static void tap(CoursePlayActivity p, View v, int times) {
		// The tap point is the centre of the view in window coordinates, which is what the
		// activity's dispatchTouchEvent receives.
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f;
		float y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Each tap is a DOWN followed by an UP 10 ms later, with taps 100 ms apart. With times = 2
		// the DOWNs fall at t and t + 100, which makes a double tap.
		for (long d = 0; d < 100 * times; d += 100) {
			p.dispatchTouchEvent(MotionEvent.obtain(t + d, t + d, MotionEvent.ACTION_DOWN, x, y, 0));
			p.dispatchTouchEvent(MotionEvent.obtain(t + d, t + d + 10, MotionEvent.ACTION_UP, x, y, 0));
		}
	}

	@Test
	public void playerControls() throws Exception {
		CourseInformationActivity details = CourseDetailJobsTest.openFromList(() -> { });
		CoursePlayActivity p = play(details);
		View bottom = p.findViewById(R.id.course_play_ll2);
		View top = p.findViewById(R.id.course_play_rl1);
		int page0 = page(0);
		AppHost.waitFor(() -> p.mainPic.getDrawable() instanceof BitmapDrawable && slide(p) == page0);
		assertEquals(View.VISIBLE, bottom.getVisibility());
		// The bottom bar hides on its own after three seconds of play.
		playFor(p, 3, "00:00:03");
		assertEquals(View.GONE, bottom.getVisibility());

		int page1 = page(1);
		playFor(p, 12, "00:00:15");
		// At 15 s playback crosses into the second lesson, so the selection moves to index 1 and
		// the second slide is shown.
		AppHost.waitFor(() -> p.selectedIndex == 1 && slide(p) == page1);

		p.listView.performItemClick(p.listView.getChildAt(2), 2, 2);
		int page2 = page(2);
		// Clicking lesson 2 and then playing one second reads 00:00:21, so lesson 2 begins at 21 −
		// 1 = 20 s.
		playFor(p, 1, "00:00:21");
		AppHost.waitFor(() -> p.selectedIndex == 2 && slide(p) == page2);

		p.playButton.performClick();
		assertFalse(p.videoView.isPlaying());
		long at = p.mediaPlayer.getCurrentPosition();
		// While paused, ten seconds of looper time leave the player's position unchanged. Resuming
		// then gives 22 s, one second past the 21 s reached before.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(at, p.mediaPlayer.getCurrentPosition());
		p.playButton.performClick();
		playFor(p, 1, "00:00:22");

		// A single tap on the slide brings the bars back.
		tap(p, p.mainPic, 1);
		assertEquals(View.VISIBLE, bottom.getVisibility());
		p.findViewById(R.id.course_play_tv_switch).performClick();
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		assertEquals(8, p.videoView.getLeft());
		// The switch swaps the panes: the video moves to left 8 and the slide to two thirds of the
		// screen width. Division comes first, so a width of 480 gives 480 / 3 × 2 = 320.
		assertEquals(p.screenWidth / 3 * 2, p.mainPic.getLeft());
		// the switched panes stay switched after the bars hide
		ShadowLooper.idleMainLooper(3020, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, bottom.getVisibility());
		assertEquals(8, p.videoView.getLeft());
		p.findViewById(R.id.course_play_tv_switch).performClick();
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		assertEquals(8, p.mainPic.getLeft());

		// A double tap on the video goes full screen: the top bar hides and the video takes the
		// whole screen width. That width holds after the hide delay, and a second double tap
		// leaves full screen.
		tap(p, p.videoView, 2);
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		assertTrue(p.videoFullscreen);
		assertEquals(View.GONE, top.getVisibility());
		assertEquals(p.screenWidth, p.videoView.getWidth());
		ShadowLooper.idleMainLooper(3020, TimeUnit.MILLISECONDS);
		assertEquals(p.screenWidth, p.videoView.getWidth());
		tap(p, p.videoView, 2);
		assertFalse(p.videoFullscreen);
		assertEquals(View.VISIBLE, top.getVisibility());

		// the seek bar to its end: the progress thread ends there and the player closes
		SeekBar bar = p.seekBar;
		// The listener is driven by hand in the order a drag would produce: start tracking, move
		// to the maximum, stop tracking.
		SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
		seek.onStartTrackingTouch(bar);
		bar.setProgress(bar.getMax());
		seek.onStopTrackingTouch(bar);
		// Real time is let pass because looper time does not move threads that run off the main
		// looper.
		Thread.sleep(1000);
		AppHost.waitFor(() -> p.isFinishing());
		// At the end the position equals the thirty-minute duration, and the player finishes
		// itself.
		assertEquals("00:30:00", p.positionText.getText().toString());
		close(p);

		// a second player in the same process still gets its progress
		CoursePlayActivity second = play(details);
		playFor(second, 2, "00:00:02");
	}

	@Test
	public void pausesByTheUserAndTheNetwork() throws Exception {
		CourseInformationActivity details = CourseDetailJobsTest.openFromList(() -> { });
		CoursePlayActivity p = play(details);
		ConnectivityManager cm = (ConnectivityManager) p.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Clearing the active network and broadcasting the connectivity change pauses the video;
		// restoring the network and broadcasting again resumes it.
		shadowOf(cm).setActiveNetworkInfo(null);
		p.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertFalse(p.videoView.isPlaying());
		shadowOf(cm).setActiveNetworkInfo(network);
		p.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertTrue(p.videoView.isPlaying());
		close(p);

		// paused by the user while it loads: the end of the opening buffering does not start it
		Application app = RuntimeEnvironment.getApplication();
		details.findViewById(R.id.course_information_btn_play).performClick();
		AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		// Only create() runs, so the play button can be pressed before the player starts loading;
		// the rest of the lifecycle follows after that press.
		ActivityController<CoursePlayActivity> c = Robolectric.buildActivity(CoursePlayActivity.class,
				shadowOf(app).getNextStartedActivity()).create();
		players.add(c);
		CoursePlayActivity paused = c.get();
		paused.playButton.performClick();
		c.start().postCreate(null).resume().visible();
		// The enabled seek bar marks the end of the opening buffering, which must not undo the
		// user's pause.
		AppHost.waitFor(() -> paused.seekBar.isEnabled());
		assertFalse(paused.videoView.isPlaying());
		paused.playButton.performClick();
		assertTrue(paused.videoView.isPlaying());
	}

	@Test
	public void trialUserIsStoppedAtTwentyMinutes() throws Exception {
		CourseInformationActivity details = CourseDetailJobsTest.openFromList(() -> { });
		// An unsubscribed user of type 9 is a trial user. At 1199 s there is no dialog yet; one
		// more second reaches twenty minutes, which brings up the dialog and pauses the video.
		server.unsubscribe(PHONE, "1");
		server.setUserType(PHONE, "9");
		CoursePlayActivity p = play(details);
		playFor(p, 1199, "00:19:59");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
		assertFalse(p.videoView.isPlaying());
		// The neutral button closes the player.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(p.isFinishing());
		close(p);

		// a subscribed user of type 9 plays on
		server.subscribe(PHONE, "1", "2099-12-31");
		CoursePlayActivity full = play(details);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// Fixed-width HH:MM:SS strings sort in the same order as the times they show, so compareTo
		// checks that playback went past twenty minutes.
		AppHost.waitFor(() -> full.positionText.getText().toString().compareTo("00:20:00") > 0);
		assertTrue(full.videoView.isPlaying());
		// The latest dialog is still the one from the trial run, so the subscribed user was not
		// shown a new one.
		assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void collectAssistShareAndDownloadInPlayer() throws Exception {
		CourseInformationActivity details = CourseDetailJobsTest.openFromList(() -> { });
		CoursePlayActivity p = play(details);
		// Collecting writes both to the server and to a local CollectDao row, and sets
		// collectState.
		p.collectButton.performClick();
		CourseDetailJobsTest.toastIs("课程收藏成功");
		assertEquals(List.of("101"), server.collects(PHONE));
		assertEquals(1, new CollectDao(p).queryCollect("cid=? and userid=?", new String[] { "101", PHONE }).size());
		assertTrue(p.collectState);
		// a removal the server refuses keeps the collect
		p.collectButton.performClick();
		CourseDetailJobsTest.toastIs("您已经收藏过该课程");
		// For the duration of the try block, answer makes /api/delCollect return the relogin
		// reply. The confirm dialog's negative button is its "yes" button.
		try (AutoCloseable refused = AppHost.answer(server, "/api/delCollect", CourseDetailJobsTest.RELOGIN)) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 是
			CourseDetailJobsTest.toastIs("请重新登录");
		}
		// The refused removal leaves both the local row and collectState in place.
		assertEquals(1, new CollectDao(p).queryCollect("cid=? and userid=?", new String[] { "101", PHONE }).size());
		assertTrue(p.collectState);
		p.collectButton.performClick();
		CourseDetailJobsTest.toastIs("您已经收藏过该课程");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 是
		CourseDetailJobsTest.toastIs("已取消收藏");
		assertEquals(List.of(), server.collects(PHONE));
		assertEquals(0, new CollectDao(p).queryCollect("cid=? and userid=?", new String[] { "101", PHONE }).size());
		assertFalse(p.collectState);

		// An assist raises both the on-screen count and the server's count to 1.
		p.findViewById(R.id.tv_activity_course_play_assist).performClick();
		CourseDetailJobsTest.toastIs("点赞成功");
		assertEquals("1", p.assistCountText.getText().toString());
		assertEquals(1, server.assists("101"));

		p.findViewById(R.id.tv_activity_course_play_share).performClick();
		// The first share tap only obtains an access token into shared preferences; the second tap
		// opens the share dialog, whose text names the course.
		AppHost.waitFor(() -> !p.getSharedPreferences("weibo", 0).getString("sina_sdk_config_accesstoken", "").isEmpty());
		p.findViewById(R.id.tv_activity_course_play_share).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) share.findViewById(R.id.edt_weibo)).getText().toString().contains("《战略导论》"));
		share.findViewById(R.id.btn_headright_send).performClick();
		CourseDetailJobsTest.toastIs("分享成功");

		p.findViewById(R.id.tv_activity_course_play_download).performClick();
		CourseDetailJobsTest.toastIs("已添加到下载列表中");
		// The download row is written in the background, so the test waits for it instead of
		// asserting at once.
		AppHost.waitFor(() -> new LocalDao(p).queryLocal("cid=? and userid=?", new String[] { "101", PHONE }).size() == 1);
	}
}
