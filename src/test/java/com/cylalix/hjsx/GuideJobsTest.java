/*
 * Robolectric tests that drive the study-guide tab of MainActivity and the impression videos
 * behind one of its buttons. The first test covers the six-tile grid: each tile opens a page on
 * the ViewSlide, and the page is closed again by the on-screen back button or the back key. The
 * other tests cover the impression list, whose rows stream a video, download it, play it from
 * storage and delete it. Each test starts from AppHost.fresh() and a newly built MainActivity, and
 * impressions() and play() are the shared click-through steps. The failure test overrides the stub
 * server's answers for single zip paths with try-with-resources, so each override ends with its
 * block.
 */
package com.cylalix.hjsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.hjsx.database.DownloadDao;
import com.cylalix.hjsx.view.ViewSlide;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/**
 * Study-guide jobs C4-C5: the six tiles of the 学习指南 tab and the impression videos behind its
 * 和君映象 button (stream, download and unpack, local play, delete).
 */
@RunWith(RobolectricTestRunner.class)
public class GuideJobsTest {

	/**
	 * PAGES and ICONS are parallel arrays indexed by grid position: tile i must show ICONS[i] and
	 * open a page titled PAGES[i], so both orders must match the grid adapter's order.
	 */
	private static final String[] PAGES = { "宗旨使命", "课程内容", "文化精神", "讲师简介", "阅读指引", "商学引言" };
	private static final int[] ICONS = { R.drawable.tutorial_gridview_item_speaker, R.drawable.tutorial_gridview_item_course,
			R.drawable.tutorial_gridview_item_culture, R.drawable.tutorial_gridview_item_lecturerintroduce,
			R.drawable.tutorial_gridview_item_readguides, R.drawable.tutorial_gridview_item_introduction };

	private StubServer server;
	private Application app;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = AppHost.fresh();
		app = RuntimeEnvironment.getApplication();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tab index 4 is the study-guide tab, and every test here starts on it.
		AppHost.tab(main, 4);
	}

	/**
	 * The tab's shared title bar is how the tests tell which page is showing.
	 */
	private String title() {
		return ((TextView) main.findViewById(R.id.tutorial_tv_title)).getText().toString();
	}

	/**
	 * The one-second idle lets the page switch posted by the click run before the title is
	 * checked, and populateItems makes the ListView create its child rows so getChildAt returns
	 * them.
	 */
	private ListView impressions() {
		main.findViewById(R.id.tutorial_menu_btn_impression).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("和君映象", title());
		ListView list = (ListView) main.findViewById(R.id.impression_lv);
		shadowOf(list).populateItems();
		return list;
	}

	/**
	 * The "playway" extra is "onlive" for a stream and "local" once the video is on storage; the
	 * player is then built from that same Intent and awaited until its VideoView reports playing.
	 */
	private ImpressionPlayActivity play(View row, String way) throws Exception {
		row.findViewById(R.id.impression_list_item_play).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(way, intent.getStringExtra("playway"));
		ImpressionPlayActivity player = Robolectric.buildActivity(ImpressionPlayActivity.class, intent).setup().get();
		AppHost.waitFor(() -> player.videoView.isPlaying());
		return player;
	}

	@Test
	public void tilesOpenTheirPagesAndBackPopsThem() throws Exception {
		GridView grid = (GridView) main.findViewById(R.id.tutorial_menu_gridView);
		ViewSlide slide = (ViewSlide) main.findViewById(R.id.tutorial_viewflipper);
		View back = main.findViewById(R.id.tutorial_btn_back);
		shadowOf(grid).populateItems();
		assertEquals(6, grid.getChildCount());
		// Even indices close the page with the on-screen back button and odd ones with the back
		// key, so across the six tiles both paths run three times each.
		for (int i = 0; i < 6; i++) {
			ImageView icon = (ImageView) grid.getChildAt(i).findViewById(R.id.imgv);
			assertEquals(ICONS[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			grid.performItemClick(grid.getChildAt(i), i, 0);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			assertEquals(PAGES[i], title());
			// Child 0 is the grid, and the opened page is pushed as child 1; after closing, the
			// slide must be back to that single child.
			assertEquals(1, slide.getDisplayedChild());
			assertEquals(View.VISIBLE, back.getVisibility());
			if (i % 2 == 0) {
				back.performClick();
			} else {
				// onKeyDown must return true, meaning the activity consumed the key instead of
				// finishing.
				assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			}
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			assertEquals("学习指南", title());
			assertEquals(1, slide.getChildCount());
			assertEquals(View.GONE, back.getVisibility());
		}
		// Navigating the tiles must raise no toast at all.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void impressionVideosStreamDownloadPlayAndDelete() throws Exception {
		// The download and delete steps below run for a logged-in user, whose id is part of the
		// zip path checked later.
		AppHost.loginAs(server, "13800000003", "钱七");
		ListView list = impressions();
		assertEquals(4, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("2011  我们一起走过", ((TextView) row.findViewById(R.id.impression_list_item_title)).getText().toString());
		ImpressionPlayActivity stream = play(row, "onlive");
		assertEquals(View.GONE, stream.progressIcon.getVisibility());
		// Idling sixty simulated seconds lets the stream reach its end, after which the player
		// must be finishing.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertTrue(stream.isFinishing());

		View delete = row.findViewById(R.id.impression_list_item_delete);
		// The video lands in a folder named by the row's cid alone (-4), while the zip of the
		// download, named by cid plus user id, must be gone once unpacked.
		File video = new File(Environment.getExternalStorageDirectory(), "hjsx/-4/test.mp4");
		row.findViewById(R.id.impression_list_item_download).performClick();
		assertEquals("已添加到下载列表中", ShadowToast.getTextOfLatestToast());
		// The delete button turning visible marks the end of download and unpacking.
		AppHost.waitFor(() -> delete.getVisibility() == View.VISIBLE);
		assertTrue(video.length() > 0);
		assertFalse(new File(Environment.getExternalStorageDirectory(), "hjsx/-413800000003/Class.zip").exists());
		// A finished impression download leaves no row for its cid in the download table.
		assertEquals(0, new DownloadDao(app).queryDownloads("cid=?", new String[] { "-4" }).size());
		// getView with a null convertView builds a fresh row for position 0, which must also show
		// delete, not only the row that was clicked.
		View rebound = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, rebound.findViewById(R.id.impression_list_item_delete).getVisibility());

		play(row, "local");
		delete.performClick();
		assertEquals("已删除", ShadowToast.getTextOfLatestToast());
		assertFalse(video.exists());
		assertEquals(View.GONE, delete.getVisibility());
	}

	@Test
	public void impressionDownloadFailureStaysInTheDownloadList() throws Exception {
		// Counts requests to the zip so the test knows the failed download was tried exactly once.
		AtomicInteger asked = new AtomicInteger();
		// The override answers 404 with length -1, meaning no body, and closes the exchange.
		try (AutoCloseable missing = AppHost.answer(server, "/year/2.zip", ex -> {
			asked.incrementAndGet();
			ex.sendResponseHeaders(404, -1);
			ex.close();
		})) {
			ListView list = impressions();
			View row = list.getChildAt(0);
			row.findViewById(R.id.impression_list_item_download).performClick();
			AppHost.waitFor(() -> asked.get() == 1);
			// The sleep and the idle give the app's handling of the failure time to reach the main
			// looper before the checks.
			Thread.sleep(300);
			ShadowLooper.idleMainLooper();
			assertFalse(new File(Environment.getExternalStorageDirectory(), "hjsx/-4/test.mp4").exists());
			assertEquals(View.GONE, row.findViewById(R.id.impression_list_item_delete).getVisibility());
			// The failed download stays in the download list, so a second tap on the same row is
			// refused with a toast.
			row.findViewById(R.id.impression_list_item_download).performClick();
			assertEquals("下载列表中已存在", ShadowToast.getTextOfLatestToast());

			// a download that is no zip is dropped with a notice, so it can be tried again
			try (AutoCloseable broken = AppHost.answer(server, "/year/1.zip", "no zip")) {
				// Row 1 downloads the other zip, which here answers with a plain-text body.
				list.getChildAt(1).findViewById(R.id.impression_list_item_download).performClick();
				AppHost.waitFor(() -> "网络连接中断,请稍后重试...".equals(ShadowToast.getTextOfLatestToast()));
			}
			// Unlike the 404 case, this failure leaves no download row for cid -3, so the row can
			// be tried again.
			assertFalse(new File(Environment.getExternalStorageDirectory(), "hjsx/-3/test.mp4").exists());
			assertEquals(0, new DownloadDao(app).queryDownloads("cid=?", new String[] { "-3" }).size());
		}
	}
}
