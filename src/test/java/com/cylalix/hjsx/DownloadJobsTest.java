/*
 * Tests course downloads under Robolectric. A download started from the details screen or from the
 * player must end as a local course whose file matches the server's Class.zip, and a download
 * paused in the download list must either resume or be deleted completely. setUp resets the app
 * and the server, signs in a subscribed user and builds the main screen once; helpers reach the
 * download list through tab 2 and details through tab 0. The pause helper holds the download
 * worker at the DownloadManager and DbAccessor class monitors to stop the transfer at a known
 * point. The tests then check the saved length in the download table, the row's progress bar and
 * the file on external storage.
 */
package com.cylalix.hjsx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.database.DbAccessor;
import com.cylalix.hjsx.database.DownloadDao;
import com.cylalix.hjsx.database.LocalDao;
import com.cylalix.hjsx.util.DownloadManager;
import com.cylalix.hjsx.view.DownloadCourseListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/**
 * Download jobs D1-D2: downloading a course from the details screen and the player into the local
 * courses, and pausing, resuming and deleting a download in the download list.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

	private static final String PHONE = "13800000021";
	/**
	 * Selection arguments for "cid=? and userid=?", shared by the local-table and download-table
	 * queries.
	 */
	private static final String[] KEY = { "101", PHONE };

	private StubServer server;
	private Application app;
	/**
	 * One main activity serves each test; openDetails and openDownloadList both switch its tabs.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = AppHost.fresh();
		app = RuntimeEnvironment.getApplication();
		AppHost.loginAs(server, PHONE, "孙八");
		server.subscribe(PHONE, "1", "2099-12-31");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** 我的课程 → 下载列表 on the main screen. */
	private ListView openDownloadList() {
		AppHost.tab(main, 2);
		main.findViewById(R.id.menu_btn_download).performClick();
		// Idling one second of looper time lets delayed posts run before the list is taken from
		// DownloadCourseListView.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return DownloadCourseListView.getListView();
	}

	/** Taps the newest course on tab 0 and opens its details screen. */
	private CourseInformationActivity openDetails() throws Exception {
		AppHost.tab(main, 0);
		ListView list = (ListView) main.findViewById(R.id.new_course_listview);
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// populateItems creates the child views, so getChildAt(0) returns the first row to click.
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(0), 0, 0);
		return AppHost.next();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static byte[] classZip() throws Exception {
		// Reads the expected bytes straight from the course URL, so the file on disk can be
		// compared byte for byte.
		try (InputStream in = new URL("http://video.example/course/101/Class.zip").openStream()) {
			return in.readAllBytes();
		}
	}

	private File zipFile() {
		// The folder name is the cid followed by the phone, here hjsx/10113800000021/Class.zip.
		return new File(Environment.getExternalStorageDirectory(), "hjsx/101" + PHONE + "/Class.zip");
	}

	private List<?> local() {
		return new LocalDao(app).queryLocal("cid=? and userid=?", KEY);
	}

	/**
	 * Index 1 holds the saved length, which the resume test parses as an int; it is null once the
	 * download has finished or been removed.
	 */
	private String[] downloadRow() {
		return new DownloadDao(app).getDownload("cid=? and userid=?", KEY);
	}

	/**
	 * Starts the download from the details screen and pauses it in the download list after its
	 * first chunk is written: the transfer is held at the manager until the row is listed, then at
	 * the database until the pause is tapped.
	 */
	private View pausedDownload(ListView downloads) throws Exception {
		CountDownLatch held = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		try {
			// The helper thread takes the DbAccessor monitor before this block releases
			// DownloadManager, so the worker, once past the manager, blocks at the database
			// instead of finishing.
			synchronized (DownloadManager.class) {
				CourseInformationActivity details = openDetails();
				click(details, R.id.course_information_ll_download);
				// The course must be listed before the lock is let go.
				AppHost.waitFor(() -> DownloadCourseListView.getCourses().size() == 1);
				assertEquals("已添加到下载列表中", ShadowToast.getTextOfLatestToast());
				// Finishing details returns to the main activity, whose download list is opened
				// again.
				details.finish();
				openDownloadList();
				new Thread(() -> {
					synchronized (DbAccessor.class) {
						held.countDown();
						try {
							release.await();
						} catch (InterruptedException e) {
						}
					}
				}).start();
				// Waiting on held makes sure the helper owns the database monitor before the
				// manager monitor is released.
				held.await();
			}
			// Polls the file size without idling the main looper, until the worker has written its
			// first chunk.
			while (zipFile().length() == 0) {
				Thread.sleep(10);
			}
			// The pause button of the row tagged with the cid is tapped while the worker is still
			// held.
			downloads.findViewWithTag("101").findViewById(R.id.download_course_list_item_pause).performClick();
		} finally {
			// Releasing in finally lets the worker and the helper thread go even if a step above
			// fails.
			release.countDown();
		}
		// Waits until the manager reports state 2 for the course, which the later checks treat as
		// paused.
		AppHost.waitFor(() -> DownloadManager.getInstance(null, null, null).getState("101") == 2);
		return downloads.findViewWithTag("101");
	}

	@Test
	public void downloadFromDetailsMovesCourseToLocalCourses() throws Exception {
		// The list is opened first so its adapter can later be seen to empty.
		ListView downloads = openDownloadList();
		CourseInformationActivity details = openDetails();
		// without the SD card nothing starts, and a tap once it is back does
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(details, R.id.course_information_ll_download);
		assertEquals("SD卡不存在", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(details, R.id.course_information_ll_download);
		// Completion moves the course into the local table and takes it out of the download list.
		AppHost.waitFor(() -> local().size() == 1 && downloads.getAdapter().getCount() == 0);
		assertTrue(ShadowToast.showedToast("已添加到下载列表中"));
		CourseInfo course = (CourseInfo) local().get(0);
		// The local course's subtitle holds the downloaded file's path, and the file must equal
		// the server's zip.
		assertArrayEquals(classZip(), Files.readAllBytes(new File(course.getSubtitle()).toPath()));
		// No saved length is left behind in the download table.
		assertNull(downloadRow()[1]);

		click(details, R.id.course_information_ll_download);
		// A further tap is refused because the course is already a local course.
		assertEquals("本地课程中已存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadFromPlayerIsCheckedBySubscription() throws Exception {
		CourseInformationActivity details = openDetails();
		click(details, R.id.course_information_btn_play);
		// peekNextStartedActivity does not consume the intent, so the controller below still gets
		// it.
		AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		ActivityController<CoursePlayActivity> controller = Robolectric.buildActivity(CoursePlayActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		CoursePlayActivity player = controller.get();
		// The subscription is removed after the player is open, so the download tap has to ask the
		// server.
		server.unsubscribe(PHONE, "1");
		click(player, R.id.tv_activity_course_play_download);
		AppHost.waitFor(() -> "您没有订阅该课程".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(downloadRow()[1]);
		assertEquals(0, local().size());

		server.subscribe(PHONE, "1", "2099-12-31");
		click(player, R.id.tv_activity_course_play_download);
		AppHost.waitFor(() -> local().size() == 1);
		assertArrayEquals(classZip(), Files.readAllBytes(zipFile().toPath()));
		for (int i = 0; i < 2; i++) {
			// Resetting the toasts makes each check see the toast of this tap rather than an
			// earlier one with the same text.
			ShadowToast.reset();
			click(player, R.id.tv_activity_course_play_download);
			assertEquals("本地课程中已存在", ShadowToast.getTextOfLatestToast());
		}
		// Taking the player through pause, stop and destroy ends it before the next test.
		controller.pause().stop().destroy();
	}

	@Test
	public void pausedDownloadResumesFromItsSavedLength() throws Exception {
		ListView downloads = openDownloadList();
		View row = pausedDownload(downloads);
		int saved = Integer.parseInt(downloadRow()[1]);
		// The saved length is above zero and equals the bytes on disk, so a resume can continue
		// from the end of the file.
		assertTrue(saved > 0 && saved == zipFile().length());
		assertEquals("暂停下载", ((TextView) row.findViewById(R.id.download_course_list_item_tv1)).getText().toString());
		ProgressBar bar = (ProgressBar) row.findViewById(R.id.download_course_list_item_progressbar);
		// Progress shows the saved length and the maximum shows the full zip size.
		assertEquals(saved, bar.getProgress());
		assertEquals(classZip().length, bar.getMax());

		// The same button now resumes, and the download runs to the end.
		row.findViewById(R.id.download_course_list_item_pause).performClick();
		AppHost.waitFor(() -> local().size() == 1 && downloads.getAdapter().getCount() == 0);
		assertArrayEquals(classZip(), Files.readAllBytes(zipFile().toPath()));
	}

	@Test
	public void deleteAfterConfirmRemovesRowStateAndFile() throws Exception {
		ListView downloads = openDownloadList();
		pausedDownload(downloads);
		CourseInformationActivity details = openDetails();
		click(details, R.id.course_information_ll_download);
		// The paused course is still in the download list, so a new download tap is refused.
		assertEquals("下载列表中已存在", ShadowToast.getTextOfLatestToast());
		details.finish();
		openDownloadList();

		View row = downloads.findViewWithTag("101");
		row.findViewById(R.id.download_course_list_item_delete).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要删除该条记录和文件么？", shadowOf(dialog).getTitle().toString());
		// The negative button cancels here, so the row stays.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, downloads.getAdapter().getCount());
		row.findViewById(R.id.download_course_list_item_delete).performClick();
		// The positive button confirms the delete.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, downloads.getAdapter().getCount());
		assertNull(downloadRow()[1]);
		// Deleting removes both keys for the course from the threadstate prefs, along with the
		// table row and the file.
		assertFalse(app.getSharedPreferences("threadstate", 0).contains("101"));
		assertFalse(app.getSharedPreferences("threadstate", 0).contains("101a"));
		assertFalse(zipFile().exists());
	}
}
