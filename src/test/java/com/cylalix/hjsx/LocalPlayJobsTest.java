/*
 * Tests that a downloaded course plays from storage through the app's local HTTP server. setUp
 * logs in, subscribes the phone to service "1", downloads the first newest course from its details
 * screen and waits until LocalDao holds one row for cid 101. Each test then reopens that course
 * from the local-course list and taps play. The first test fetches files from the local server's
 * address and compares them with the remote playlist and the downloaded zip; the second cuts the
 * network and checks how the permission saved with the local row decides offline play. Player
 * controllers are collected so tearDown can destroy them, and tearDown starts a stub server again
 * because a test may have stopped it.
 */
package com.cylalix.hjsx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.database.LocalDao;
import com.cylalix.hjsx.network.LocalServerAddress;
import com.cylalix.hjsx.util.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/**
 * Local play job D3: a downloaded course plays through the app's local HTTP server, online after
 * the server's check and offline on the cached permission.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPlayJobsTest {

	private static final String PHONE = "13800000031";

	private StubServer server;
	private Application app;
	private MainActivity main;
	/**
	 * Each started player's controller, so tearDown can take it through pause, stop and destroy in
	 * lifecycle order.
	 */
	private final List<ActivityController<CoursePlayActivity>> players = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = AppHost.fresh();
		app = RuntimeEnvironment.getApplication();
		AppHost.loginAs(server, PHONE, "周九");
		server.subscribe(PHONE, "1", "2099-12-31");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.tab(main, 0);
		ListView list = (ListView) main.findViewById(R.id.new_course_listview);
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(0), 0, 0);
		CourseInformationActivity details = AppHost.next();
		details.findViewById(R.id.course_information_ll_download).performClick();
		AppHost.waitFor(() -> local().size() == 1);
		details.finish();
	}

	@After
	public void tearDown() {
		for (ActivityController<CoursePlayActivity> player : players) {
			player.pause().stop().destroy();
		}
		StubServer.start();
	}

	private List<?> local() {
		// The filter uses both cid and user id, so a row of another user for the same course is
		// not counted.
		return new LocalDao(app).queryLocal("cid=? and userid=?", new String[] { "101", PHONE });
	}

	/** 我的课程 → 本地课程, then the course's row: its details screen in local mode. */
	private CourseInformationActivity openLocalCourse() throws Exception {
		// Tab 2 is the my-courses tab; its local menu button opens the list of downloaded courses.
		AppHost.tab(main, 2);
		main.findViewById(R.id.menu_btn_local).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ListView list = (ListView) main.findViewById(R.id.course_list_listview);
		list.getChildAt(0).findViewById(R.id.local_course_list_item_ll).performClick();
		return AppHost.next();
	}

	/** Taps play and waits for the screen the app asks for. */
	private Intent play(CourseInformationActivity details) throws Exception {
		// Resetting toasts lets the wait end only on a toast raised by this tap; peek leaves the
		// Intent queued for startPlayer and returns null when the app refused to play.
		ShadowToast.reset();
		details.findViewById(R.id.course_information_btn_play).performClick();
		AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
		return shadowOf(app).peekNextStartedActivity();
	}

	/** The player, once the local server has its address. */
	private CoursePlayActivity startPlayer() throws Exception {
		// The player is built only once the local server has published its URL, so the player has
		// an address to load from.
		AppHost.waitFor(() -> LocalServerAddress.getUrl() != null);
		ActivityController<CoursePlayActivity> player = Robolectric.buildActivity(CoursePlayActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		players.add(player);
		return player.get();
	}

	private static void assertPrepared(CoursePlayActivity player) throws Exception {
		AppHost.waitFor(() -> player.mediaPlayer != null);
		// The prepared course has a duration of 20000 ms, formatted by TimeUtil, and three entries
		// in the player's list.
		assertEquals(TimeUtil.formatDuration(20000), player.durationText.getText().toString());
		assertEquals(3, player.listView.getAdapter().getCount());
	}

	private static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** How many of this process's open files are the file. */
	private static long openHandles(String file) throws IOException {
		// toRealPath resolves links so the comparison with the link targets under /proc/self/fd
		// can match; descriptors that vanish or cannot be read while listing count as no match.
		Path path = Paths.get(file).toRealPath();
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try {
					return Files.readSymbolicLink(fd).equals(path);
				} catch (IOException e) {
					return false;
				}
			}).count();
		}
	}

	/**
	 * Stopping the server and clearing the active network means both requests fail and the app's
	 * connectivity check sees no network.
	 */
	private void offline() {
		server.stop();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void downloadedCoursePlaysThroughLocalServer() throws Exception {
		CourseInformationActivity details = openLocalCourse();
		Intent intent = play(details);
		assertEquals("local", intent.getStringExtra("videoplayway"));
		AppHost.runServices();
		CoursePlayActivity player = startPlayer();
		assertPrepared(player);

		CourseInfo course = (CourseInfo) local().get(0);
		String base = LocalServerAddress.getUrl();
		// The config served locally must equal the remote file byte for byte.
		assertArrayEquals(fetch(course.getPlaylist() + "/ClassMov.hjconf"), fetch(base + "/ClassMov.hjconf"));
		// The playlist served locally names prog.key as its key URI, which the local server
		// answers itself.
		assertTrue(new String(fetch(base + "/prog_index.m3u8"), StandardCharsets.UTF_8).contains("URI=\"prog.key\""));
		try (ZipFile zip = new ZipFile(course.getSubtitle())) {
			assertArrayEquals(zip.getInputStream(zip.getEntry("seg1.ts")).readAllBytes(), fetch(base + "/seg1.ts"));
		}
		// The expected key is the 16-byte MD5 digest of "prog.key/" followed by the cid 101.
		byte[] key = MessageDigest.getInstance("MD5").digest("prog.key/101".getBytes(StandardCharsets.UTF_8));
		assertArrayEquals(key, fetch(base + "/prog.key"));
		// The picture request ends in ?pptid= followed by the cid and the phone, for example "101"
		// + "13800000031".
		assertArrayEquals(fetch(course.getPlaylist() + "/ClassPic/p1.png"),
				fetch(base + "/ClassPic/p1.png/?pptid=101" + PHONE));
		AppHost.waitFor(() -> player.mainPic.getDrawable() != null);
		// each answer closes the zip it read
		Thread.sleep(300);
		// Zero descriptors of this process may still point at the downloaded zip after the
		// requests above.
		assertEquals(0, openHandles(course.getSubtitle()));

		// A second play from the same details screen must prepare a new player the same way.
		player.finish();
		play(details);
		AppHost.runServices();
		assertPrepared(startPlayer());
	}

	@Test
	public void offlinePlayFollowsCachedPermission() throws Exception {
		offline();
		CourseInformationActivity details = openLocalCourse();
		// With no network at all, play still starts a player from the permission saved earlier.
		assertNotNull(play(details));
		AppHost.runServices();
		CoursePlayActivity player = startPlayer();
		assertPrepared(player);
		player.finish();

		server = StubServer.start(); // back online, to a server that no longer knows the session
		play(details);
		// Online again, the server no longer knows the session, so play is refused with a toast
		// and the local row's note becomes "N".
		assertEquals("没有相应权限，无法播放", ShadowToast.getTextOfLatestToast());
		assertEquals("N", ((CourseInfo) local().get(0)).getNote());

		// Offline again with a new MainActivity, play is refused at once and no activity starts,
		// because the saved note is now "N".
		offline();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(play(openLocalCourse()));
		assertEquals("没有相应权限，无法播放", ShadowToast.getTextOfLatestToast());
	}
}
