/*
 * Tests of the my-courses tab, tab 2, for the user that setUp logs in. The pages under test are
 * subscribed services and their courses, recently viewed courses, favourites, local courses and
 * the download list, plus the upload of the logged user actions. Most tests call openTab to build
 * a MainActivity, menu to push a page onto the tab's ViewSlide, and list() to take the course list
 * of the page now shown. Data comes either from the stub server, reached directly through post()
 * and newest(), or from the app's DAO tables filled by the test. Several tests add rows for OTHER
 * to check that only the logged-in user's rows are shown or removed. The report tests read the
 * action log through ActionLogger and the uploaded reports from the server.
 */
package com.cylalix.hjsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.database.CollectDao;
import com.cylalix.hjsx.database.LocalDao;
import com.cylalix.hjsx.database.ScanDao;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.util.ActionLogger;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.util.ImageCache;
import com.cylalix.hjsx.view.DownloadCourseListView;
import com.cylalix.hjsx.view.ViewSlide;
import com.pelrara.sdk.OperateReporter;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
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

import stub.StubServer;

/**
 * My-courses jobs M1-M5: subscribed services, recent courses, favourites, local courses and the
 * usage report, reached from the 我的课程 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCourseJobsTest {

	/**
	 * The logged-in user; rows owned by OTHER must stay hidden and untouched.
	 */
	private static final String PHONE = "13800000001";
	private static final String NAME = "王五";
	private static final String OTHER = "13800000002";

	private StubServer server;
	private Application app;
	private MainActivity main;
	/**
	 * Kept so a test can take MainActivity through pause, stop, restart, start and resume.
	 */
	private ActivityController<MainActivity> controller;

	@Before
	public void setUp() throws Exception {
		server = AppHost.fresh();
		app = RuntimeEnvironment.getApplication();
		AppHost.loginAs(server, PHONE, NAME);
	}

	private void openTab() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		AppHost.tab(main, 2);
	}

	private void menu(int id) {
		main.findViewById(id).performClick();
		// The one-second idle lets the page switch posted by the click complete.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Holds a finger on the row past the long-press timeout, then lifts it. */
	private static void longPress(ListView list, int position) {
		View row = list.getChildAt(position);
		// The middle of the row, with y offset by the row's top because touch coordinates are in
		// the list's frame.
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten steps of a fifth of the timeout hold the finger for twice the long-press timeout,
		// for example 10 × 100 ms = 1000 ms when the timeout is 500 ms, so the long press fires
		// before the lift.
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() / 5, TimeUnit.MILLISECONDS);
		}
		t = SystemClock.uptimeMillis();
		// The lift after a long press must not count as an item click; the recent-list test checks
		// that nothing was started.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	private TextView subscribedEmptyText() {
		openTab();
		menu(R.id.menu_btn_subscribed);
		return (TextView) main.findViewById(R.id.subscribed_empty_tv);
	}

	private ListView favourites() {
		openTab();
		menu(R.id.menu_btn_collect);
		return list();
	}

	private ListView list() {
		ViewSlide slide = (ViewSlide) main.findViewById(R.id.my_course_viewflipper);
		// getCurrentView picks the page just pushed, since more than one page holds a list with
		// this id.
		return (ListView) slide.getCurrentView().findViewById(R.id.course_list_listview);
	}

	private static String post(String url, String cid) {
		// Posts as the logged-in user with an empty device id; the tests use it to add a favourite
		// on the server directly.
		return HttpClient2.post(url, List.of("deviceId", "userId", "username", "cid", "appType"),
				List.of("", PHONE, NAME, cid, "android"));
	}

	private List<CourseInfo> newest() {
		// Fetches and parses the newest-course list as the app does; element 0 is course 101 in
		// these tests.
		return new ResponseParser(app).parseCourses(HttpClient2.post("http://courses.example/api/getNewestCurriculum",
				List.of("username"), List.of(NAME)), false);
	}

	/** Leaves the zip and the local row of a finished download (util/DownloadThread). */
	private File downloaded(CourseInfo c, String userid) throws Exception {
		// The zip path is hjsx/ + cid + user id + /Class.zip, for example
		// hjsx/10113800000001/Class.zip; its one-byte content is never played, only its path is
		// checked.
		File zip = new File(Environment.getExternalStorageDirectory(), "hjsx/" + c.getCid() + userid + "/Class.zip");
		zip.getParentFile().mkdirs();
		Files.write(zip.toPath(), new byte[] { 1 });
		// The values follow insertLocal's column order, ending with the zip path, the user id and
		// "Y".
		new LocalDao(app).insertLocal(new String[] { c.getName(), c.getLecturer(), c.getDate(), c.getCoverImage(),
				c.getCode(), c.getComment(), c.getType(), c.getPlaylist(), c.getCid(), c.getUrl(), zip.getPath(), userid,
				"Y" });
		return zip;
	}

	/** The title of a one-row list, or null while it has no such row. */
	private static String onlyTitle(ListView list) {
		// Returns null until the adapter has exactly one row, so a waitFor on the title keeps
		// polling while the list loads or still shows other content.
		if (list.getAdapter() == null || list.getAdapter().getCount() != 1) {
			return null;
		}
		shadowOf(list).populateItems();
		return ((TextView) list.getChildAt(0).findViewById(R.id.course_list_item_title)).getText().toString();
	}

	private Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void subscribedListsServicesAndTheirCourses() throws Exception {
		server.subscribe(PHONE, "1", "2099-12-31");
		openTab();
		menu(R.id.menu_btn_subscribed);
		assertEquals("已订课程", ((TextView) main.findViewById(R.id.my_course_tv_title)).getText().toString());
		ListView services = (ListView) main.findViewById(R.id.subscribed_listview2);
		ListView courses = (ListView) main.findViewById(R.id.subscribed_listview1);
		// Opening the page loads the first service's courses; tapping the service empties the list
		// and then reloads it, hence 0 and then 1.
		AppHost.waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 1);
		assertEquals(1, services.getAdapter().getCount());
		shadowOf(services).populateItems();
		services.performItemClick(services.getChildAt(0), 0, 0);
		assertEquals(0, courses.getAdapter().getCount());
		AppHost.waitFor(() -> courses.getAdapter().getCount() == 1);
		shadowOf(courses).populateItems();
		courses.performItemClick(courses.getChildAt(0), 0, 0);
		Intent intent = started();
		assertEquals(CourseInformationActivity.class.getName(), intent.getComponent().getClassName());
		// The course reaches the details screen as a Serializable extra.
		assertEquals("101", ((CourseInfo) intent.getSerializableExtra("courseinformation")).getCid());
	}

	@Test
	public void subscribedReloadsAfterACollectChange() throws Exception {
		server.subscribe(PHONE, "1", "2099-12-31");
		TextView empty = subscribedEmptyText();
		ListView courses = (ListView) main.findViewById(R.id.subscribed_listview1);
		AppHost.waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 1);
		// After the server drops the subscription, a collect tap in a separate details screen logs
		// action "20", and restarting MainActivity must reload the subscribed page, now empty.
		server.unsubscribe(PHONE, "1");
		Intent intent = new Intent(app, CourseInformationActivity.class).putExtra("courseinformation", newest().get(0))
				.putExtra("way", "online").putExtra("which", "");
		Robolectric.buildActivity(CourseInformationActivity.class, intent).setup().get()
				.findViewById(R.id.course_information_ll_collect).performClick();
		AppHost.waitFor(() -> ActionLogger.getActions(app).contains("\"20\""));
		controller.pause().stop().restart().start().resume();
		AppHost.waitFor(() -> empty.getText().toString().equals("您当前没有订阅任何课程"));
		assertEquals(0, courses.getAdapter().getCount());
	}

	@Test
	public void subscribedExplainsAnEmptyList() throws Exception {
		TextView empty = subscribedEmptyText();
		AppHost.waitFor(() -> empty.getText().toString().equals("您当前没有订阅任何课程"));

		// Switching the saved login to OTHER, who has no session on the server, makes the page
		// show the re-login text and an alert with the same message.
		AppPrefs.getInstance(app).saveLogin("赵六", OTHER, "1", "2014-01-01");
		TextView refused = subscribedEmptyText();
		AppHost.waitFor(() -> refused.getText().toString().equals("请重新登录"));
		assertEquals("请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// With the server down, the empty text shows the network notice instead.
		server.stop();
		TextView offline = subscribedEmptyText();
		AppHost.waitFor(() -> offline.getText().toString().equals("网络连接中断,请稍后重试..."));
	}

	@Test
	public void recentListsPlayedCourseOpensAndDeletesIt() throws Exception {
		server.subscribe(PHONE, "1", "2099-12-31");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView newest = (ListView) main.findViewById(R.id.new_course_listview);
		AppHost.waitFor(() -> newest.getAdapter() != null && newest.getAdapter().getCount() > 0);
		shadowOf(newest).populateItems();
		newest.performItemClick(newest.getChildAt(0), 0, 0);
		CourseInformationActivity details = AppHost.next();
		// Playing course 101 from its details screen adds it to the recently viewed table.
		details.findViewById(R.id.course_information_btn_play).performClick();
		AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(CoursePlayActivity.class.getName(), started().getComponent().getClassName());

		AppHost.tab(main, 2);
		menu(R.id.menu_btn_scan);
		ListView recent = list();
		assertEquals(1, recent.getAdapter().getCount());
		shadowOf(recent).populateItems();
		recent.performItemClick(recent.getChildAt(0), 0, 0);
		assertEquals("101", ((CourseInfo) started().getSerializableExtra("courseinformation")).getCid());
		// A long press opens an options dialog without starting an activity; its item 0 deletes
		// only that row.
		longPress(recent, 0);
		assertNull(started());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(0, recent.getAdapter().getCount());
		assertEquals(0, new ScanDao(app).queryScans().size());
	}

	@Test
	public void recentShowsAndClearsOnlyThisUsersHistory() throws Exception {
		ScanDao scans = new ScanDao(app);
		// Each row puts the name at index 0, the cid at index 8 and the user id at index 10; two
		// belong to PHONE and one to OTHER.
		for (String[] row : new String[][] { { "1", PHONE }, { "2", PHONE }, { "3", OTHER } }) {
			scans.insertScan(new String[] { "课" + row[0], "", "", "", "", "", "", "", row[0], "", row[1], "0" });
		}
		openTab();
		menu(R.id.menu_btn_scan);
		ListView recent = list();
		assertEquals(2, recent.getAdapter().getCount());
		shadowOf(recent).populateItems();
		longPress(recent, 1);
		// Item 1 of the options dialog clears all of this user's history while OTHER's row stays.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(0, recent.getAdapter().getCount());
		assertFalse(scans.hasScan("userid=?", new String[] { PHONE }));
		assertTrue(scans.hasScan("userid=?", new String[] { OTHER }));
	}

	@Test
	public void favouritesComeFromServerAndAreMirrored() throws Exception {
		post("http://service.example/api/addCollect", "101");
		ListView list = favourites();
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The server's favourites are mirrored into CollectDao for this user, with the collected
		// flag "Y".
		List<?> rows = new CollectDao(app).queryCollect("userid=?", new String[] { PHONE });
		assertEquals(1, rows.size());
		assertEquals("101", ((CourseInfo) rows.get(0)).getCid());
		assertEquals("Y", ((CourseInfo) rows.get(0)).getCollected());
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = started();
		// The "which" extra tells the details screen it was opened from favourites.
		assertEquals("CollectView", intent.getStringExtra("which"));
		assertEquals("战略导论", ((CourseInfo) intent.getSerializableExtra("courseinformation")).getName());
	}

	@Test
	public void favouritesFallBackToTheLocalTable() throws Exception {
		CollectDao table = new CollectDao(app);
		// Local rows put the cid at index 8, the collected flag at 10 and the user id at 11.
		table.insertCollect(new String[] { "旧课", "", "", "", "", "", "", "", "999", "", "Y", PHONE });
		table.insertCollect(new String[] { "他课", "", "", "", "", "", "", "", "998", "", "Y", OTHER });
		ListView none = favourites();
		// With no favourites on the server, the page shows this user's local row and not OTHER's.
		AppHost.waitFor(() -> "旧课".equals(onlyTitle(none)));

		post("http://service.example/api/addCollect", "101");
		ListView fromServer = favourites();
		AppHost.waitFor(() -> "战略导论".equals(onlyTitle(fromServer)));
		// After the server answers, this user's local row is replaced by the server's single
		// favourite, and OTHER's row is untouched.
		assertEquals(1, table.queryCollect("userid=?", new String[] { PHONE }).size());
		assertEquals(1, table.queryCollect("userid=?", new String[] { OTHER }).size());

		// With the server down, the page falls back to the mirrored row.
		server.stop();
		ListView offline = favourites();
		AppHost.waitFor(() -> "战略导论".equals(onlyTitle(offline)));
	}

	@Test
	public void localCourseListsOpensAndDeletes() throws Exception {
		CourseInfo course = newest().get(0);
		File zip = downloaded(course, PHONE);
		// A row for OTHER is also present, so a count of 1 shows the list is filtered by user.
		downloaded(course, OTHER);
		openTab();
		menu(R.id.menu_btn_local);
		ListView list = list();
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		View row = list.getChildAt(0);
		assertEquals("战略导论", ((TextView) row.findViewById(R.id.local_course_list_item_title)).getText().toString());
		// Cached only now: Robolectric's legacy graphics cannot decode a file Uri (ImageView.setImageURI).
		assertTrue(ImageCache.downloadToCache(course.getCoverImage(), app));
		File cover = new File(ImageCache.getCachePath(course.getCoverImage(), app));
		row.findViewById(R.id.local_course_list_item_ll).performClick();
		Intent intent = started();
		assertEquals("local", intent.getStringExtra("way"));
		// The cover reaches the details screen as a byte array extra, read from the cache filled
		// above.
		assertNotNull(intent.getByteArrayExtra("bitmap"));
		Robolectric.buildActivity(CourseInformationActivity.class, intent).setup().get()
				.findViewById(R.id.course_information_btn_play).performClick();
		AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		// Local play passes the zip path as the "url" extra.
		assertEquals(zip.getPath(), started().getStringExtra("url"));

		// Delete asks for confirmation; the positive button removes the row, the zip and the
		// cached cover, and the list shows its empty view.
		row.findViewById(R.id.local_course_list_item_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(list.getEmptyView().isShown());
		assertEquals(0, new LocalDao(app).queryLocal("userid=?", new String[] { PHONE }).size());
		assertFalse(zip.exists());
		assertFalse(cover.exists());
	}

	@Test
	public void downloadMenuOpensTheDownloadList() throws Exception {
		openTab();
		menu(R.id.menu_btn_download);
		assertEquals("下载列表", ((TextView) main.findViewById(R.id.my_course_tv_title)).getText().toString());
		// An identity check: the list shown is the one DownloadCourseListView returns.
		assertTrue(list() == DownloadCourseListView.getListView());
		// The back key pops the download list and returns the title to the menu page.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("我的课程", ((TextView) main.findViewById(R.id.my_course_tv_title)).getText().toString());
	}

	@Test
	public void usageLogIsUploadedOnExit() throws Exception {
		// After logout, the login goes through the dialog so that it is recorded as the first
		// logged action, reusing the SMS password the stub server recorded for PHONE.
		AppPrefs.getInstance(app).logout();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.tabHost.getTabWidget().getChildTabViewAt(2).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.login_view_edt_phone)).setText(PHONE);
		((EditText) login.findViewById(R.id.login_view_edt_password)).setText(server.lastSms(PHONE));
		login.findViewById(R.id.login_view_btn_login).performClick();
		AppHost.waitFor(() -> main.isFinishing());
		main = AppHost.next();
		// Opening tab 4 and collecting course 101 log codes 16 and 20, so the report holds login
		// (21), 16 and 20 in that order.
		main.tabHost.getTabWidget().getChildTabViewAt(4).performClick();
		Intent intent = new Intent(app, CourseInformationActivity.class).putExtra("courseinformation", newest().get(0))
				.putExtra("way", "online").putExtra("which", "");
		Robolectric.buildActivity(CourseInformationActivity.class, intent).setup().get()
				.findViewById(R.id.course_information_ll_collect).performClick();
		AppHost.waitFor(() -> ActionLogger.getActions(app).contains("\"20\""));
		// One upload sends one report with the user id and the actions as JSON text, and then
		// leaves the log as "[]".
		OperateReporter.getInstance().upload(main);
		List<Map<String, String>> reports = server.reports();
		assertEquals(1, reports.size());
		assertEquals(PHONE, reports.get(0).get("userId"));
		JSONArray actions = new JSONArray(reports.get(0).get("actions"));
		assertEquals("登录", actions.getJSONObject(0).getString("target"));
		assertEquals("21", actions.getJSONObject(0).getString("code"));
		assertEquals("16", actions.getJSONObject(1).getString("code"));
		assertEquals("101", actions.getJSONObject(2).getString("target"));
		assertEquals("20", actions.getJSONObject(2).getString("code"));
		assertEquals("[]", ActionLogger.getActions(app));
	}

	@Test
	public void usageLogWaitsForTheNetwork() throws Exception {
		// With nothing logged, the upload sends no report.
		OperateReporter.getInstance().upload(app);
		assertEquals(0, server.reports().size());

		ActionLogger.logAction(app, "查看学习指南", " ", "16");
		server.stop();
		// With the server down, the upload fails and the logged action stays in the log.
		OperateReporter.getInstance().upload(app);
		assertEquals(1, new JSONArray(ActionLogger.getActions(app)).length());

		// Once the server is back, a second action is added and one report carries both, after
		// which the log is empty.
		server = StubServer.start();
		ActionLogger.logAction(app, "101", " ", "19");
		OperateReporter.getInstance().upload(app);
		assertEquals(2, new JSONArray(server.reports().get(0).get("actions")).length());
		assertEquals("[]", ActionLogger.getActions(app));
	}
}
