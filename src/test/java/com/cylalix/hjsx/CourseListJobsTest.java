/*
 * Checks the main screen's course lists under Robolectric: the newest-courses tab, the all-courses
 * tab with its level and category lists, and the live tab, each loaded from the test server after
 * AppHost.fresh. The tests vary login and subscription to see which activity a row tap requests.
 * They also replace one endpoint with an error body or a dropped connection to check the
 * empty-list texts. A tap is judged by the intent recorded on the application; some tests then
 * build the target activity from that intent to check what it shows.
 */
package com.cylalix.hjsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.hjsx.ads.CourseInfo;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/**
 * Course-list jobs C1-C3: the newest-courses, all-courses and live tabs of the main screen, and
 * where a tap on their rows leads.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseListJobsTest {

	private static final String PHONE = "13800000002";
	/**
	 * A 200 reply whose mark is -1; the live tab shows its message, while the newest tab shows
	 * OFFLINE for it.
	 */
	private static final String ERROR = "{\"mark\":\"-1\",\"message\":\"服务器维护中\"}";
	/**
	 * Text shown when a list cannot be loaded, whether the connection dropped or the
	 * newest-courses request got ERROR.
	 */
	private static final String OFFLINE = "网络连接中断,请稍后重试...";

	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = AppHost.fresh();
		app = RuntimeEnvironment.getApplication();
	}

	private AutoCloseable answer(String path, String body) throws Exception {
		return AppHost.answer(server, path, body);
	}

	/**
	 * Builds a new MainActivity on each call, so opening again after a login reloads the lists for
	 * the new session; index 0 is newest, 1 all courses, 3 live.
	 */
	private MainActivity open(int tab) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.tab(main, tab);
		return main;
	}

	/**
	 * Waits until the adapter holds exactly rows items, timing out otherwise; populateItems then
	 * creates the child views, so getChildAt returns a real row.
	 */
	private static ListView loaded(Activity activity, int id, int rows) throws Exception {
		ListView list = (ListView) activity.findViewById(id);
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		shadowOf(list).populateItems();
		return list;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Returns the intent of the next started activity, or null when the tap started none, such as
	 * when a login alert is shown instead; the intent is consumed, so a later call sees only newer
	 * starts.
	 */
	private Intent tap(ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, 0);
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Clicks the play button inside the first live row, not the row itself.
	 */
	private Intent play(ListView list) {
		list.getChildAt(0).findViewById(R.id.course_on_live_list_item_play).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> activity, Intent intent) {
		assertEquals(activity.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void newestCoursesListAndOpenDetails() throws Exception {
		AppHost.loginAs(server, PHONE, "赵六");
		server.subscribe(PHONE, "1", "2099-12-31");
		ListView list = loaded(open(0), R.id.new_course_listview, 1);
		View row = list.getChildAt(0);
		assertEquals("战略导论", text(row, R.id.course_list_item_title));
		assertEquals("主讲人：张三", text(row, R.id.course_list_item_speaker));
		// course_list_item_subscribed is gone for a subscriber and visible for a signed-in user
		// without a subscription.
		assertEquals(View.GONE, row.findViewById(R.id.course_list_item_subscribed).getVisibility());
		Intent intent = tap(list, 0);
		assertOpens(CourseInformationActivity.class, intent);
		assertEquals("online", intent.getStringExtra("way"));
		// Building the details activity from the recorded intent checks that the course reaches
		// the new screen.
		Activity info = Robolectric.buildActivity(CourseInformationActivity.class, intent).setup().get();
		assertEquals("战略导论", text(info, R.id.course_information_tv_title));
	}

	@Test
	public void newestCourseTapNeedsLoginThenSubscription() throws Exception {
		ListView list = loaded(open(0), R.id.new_course_listview, 1);
		// Without a login the tap starts nothing and only raises the alert checked below.
		assertNull(tap(list, 0));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还未登录,请登录", shadowOf(alert).getMessage().toString());

		AppHost.loginAs(server, PHONE, "赵六");
		// The list is built again after the login so its rows reflect the signed-in user; without
		// a subscription the tap leads to the subscription screen with cid 101.
		list = loaded(open(0), R.id.new_course_listview, 1);
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.course_list_item_subscribed).getVisibility());
		Intent intent = tap(list, 0);
		assertOpens(HowSubscribedCourseActivity.class, intent);
		assertEquals("101", intent.getStringExtra("cid"));
	}

	@Test
	public void newestCoursesServerErrorIsNoRow() throws Exception {
		// The error reply is a normal 200, yet this tab ends empty with the offline text, the same
		// as with no network.
		try (AutoCloseable error = answer("/api/getNewestCurriculum", ERROR)) {
			MainActivity main = open(0);
			ListView list = (ListView) main.findViewById(R.id.new_course_listview);
			// Waits only for an adapter, because its count stays 0.
			AppHost.waitFor(() -> list.getAdapter() != null);
			assertEquals(0, list.getAdapter().getCount());
			assertEquals(OFFLINE, text(main, R.id.new_course_empty_tv));
		}
	}

	@Test
	public void allCoursesListCategoriesAndTheirCourses() throws Exception {
		AppHost.loginAs(server, PHONE, "赵六");
		server.subscribe(PHONE, "1", "2099-12-31");
		MainActivity main = open(1);
		// The first list holds three levels; the second holds the courses of the selected level,
		// one here.
		ListView levels = loaded(main, R.id.sort_listview1, 3);
		assertEquals("精品课程", text(levels.getChildAt(0), R.id.sort_view_item_tv));
		assertEquals("公开课", text(levels.getChildAt(2), R.id.sort_view_item_tv));
		ListView courses = loaded(main, R.id.sort_listview2, 1);
		Intent intent = tap(courses, 0);
		assertOpens(CourseInformationActivity.class, intent);
		// The details intent carries the whole course as a serializable CourseInfo, while the
		// subscription intent carries only the cid string.
		assertEquals("101", ((CourseInfo) intent.getSerializableExtra("courseinformation")).getCid());

		// The right button switches to the category view: supremo_listview2 lists categories and
		// supremo_listview1 their courses.
		main.findViewById(R.id.all_course_btn_right).performClick();
		ListView categories = loaded(main, R.id.supremo_listview2, 1);
		assertEquals("战略", text(categories.getChildAt(0), R.id.sort_view_item_tv));
		intent = tap(loaded(main, R.id.supremo_listview1, 1), 0);
		assertOpens(CourseInformationActivity.class, intent);
		assertEquals("101", ((CourseInfo) intent.getSerializableExtra("courseinformation")).getCid());
	}

	@Test
	public void allCoursesUnsubscribedAndEmptyCategory() throws Exception {
		AppHost.loginAs(server, PHONE, "赵六");
		MainActivity main = open(1);
		ListView levels = loaded(main, R.id.sort_listview1, 3);
		ListView courses = loaded(main, R.id.sort_listview2, 1);
		assertOpens(HowSubscribedCourseActivity.class, tap(courses, 0));
		main.findViewById(R.id.all_course_btn_right).performClick();
		Intent intent = tap(loaded(main, R.id.supremo_listview1, 1), 0);
		assertOpens(HowSubscribedCourseActivity.class, intent);
		assertEquals("101", intent.getStringExtra("cid"));

		// Position 2 is the third level; its request returns no courses, so the course list clears
		// and shows the empty text.
		levels.performItemClick(levels.getChildAt(2), 2, 0);
		AppHost.waitFor(() -> text(main, R.id.sort_empty_tv).equals("没有加载到数据..."));
		assertEquals(0, courses.getAdapter().getCount());
	}

	@Test
	public void livePlayOpensTheLiveOfASubscriber() throws Exception {
		AppHost.loginAs(server, PHONE, "赵六");
		server.subscribe(PHONE, "1", "2099-12-31");
		// Tab 3 is the live list.
		ListView list = loaded(open(3), R.id.course_on_live_listview, 1);
		assertEquals("直播课", text(list.getChildAt(0), R.id.course_on_live_list_item_title));
		Intent intent = play(list);
		assertOpens(CourseOnLiveActivity.class, intent);
		assertEquals("http://live.example/webcast/201", intent.getStringExtra("url"));
		Activity live = Robolectric.buildActivity(CourseOnLiveActivity.class, intent).setup().get();
		// The live activity loads the intent's url into its WebView, read back as the shadow's
		// last loaded url.
		assertEquals("http://live.example/webcast/201", shadowOf((WebView) live.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void livePlayNeedsSubscriptionAndStartedLive() throws Exception {
		AppHost.loginAs(server, PHONE, "赵六");
		// Before a subscription exists, play sends the user to the subscription screen with the
		// live course id 201.
		Intent intent = play(loaded(open(3), R.id.course_on_live_listview, 1));
		assertOpens(HowSubscribedCourseActivity.class, intent);
		assertEquals("201", intent.getStringExtra("cid"));

		server.subscribe(PHONE, "1", "2099-12-31");
		ListView list = loaded(open(3), R.id.course_on_live_listview, 1);
		// A phone 12 hours behind the server reads the start time as still to come.
		TimeZone zone = TimeZone.getDefault();
		// SimpleTimeZone takes a raw offset in milliseconds; with a +8 hour zone this gives 8 h -
		// 12 h = -4 h, and a start time parsed in that zone lands 12 hours later.
		TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) - 12 * 3600000, "behind"));
		try {
			assertNull(play(list));
		} finally {
			// Restoring the zone in finally keeps the shifted zone from reaching later tests even
			// if the assertion fails.
			TimeZone.setDefault(zone);
		}
		assertEquals("直播时间还没到", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void liveServerErrorAndNoNetwork() throws Exception {
		AppHost.loginAs(server, PHONE, "赵六");
		try (AutoCloseable error = answer("/api/getLiveTelecastCurriculum", ERROR)) {
			MainActivity main = open(3);
			// The live tab shows the server's own message from the error reply.
			AppHost.waitFor(() -> text(main, R.id.course_on_live_tv).equals("服务器维护中"));
			assertEquals(0, ((ListView) main.findViewById(R.id.course_on_live_listview)).getAdapter().getCount());
		}
		// A null body makes the handler close without any reply, which the live tab reports with
		// the offline text.
		try (AutoCloseable offline = answer("/api/getLiveTelecastCurriculum", null)) {
			MainActivity main = open(3);
			AppHost.waitFor(() -> text(main, R.id.course_on_live_tv).equals(OFFLINE));
		}
	}
}
