/*
 * Tests the subscribe path: the how-to-subscribe screen lists a course's service packs, and the
 * pack screen shows a chosen pack and its courses. Each screen fills its views from a background
 * request to the server returned by AppHost.fresh(), so checks wait with AppHost.waitFor. Taps
 * that lead on are checked through the Intent the app starts, using its "from_key" extra and, for
 * a chosen pack, "service_id". The no-network cases swap one server path for an answer that closes
 * the exchange, and expect the shared offline message.
 */
package com.cylalix.hjsx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * Subscribe jobs C6-C7: the how-to-subscribe screen of an unsubscribed course and the pack screen
 * it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeJobsTest {

	/**
	 * The text both screens are expected to show when their request fails.
	 */
	private static final String OFFLINE = "网络连接中断,请稍后重试...";

	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = AppHost.fresh();
		app = RuntimeEnvironment.getApplication();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Opens the how-to screen for a course id passed in the "cid" extra and runs it through
	 * setup().
	 */
	private HowSubscribedCourseActivity howTo(String cid) {
		return Robolectric.buildActivity(HowSubscribedCourseActivity.class,
				new Intent(app, HowSubscribedCourseActivity.class).putExtra("cid", cid)).setup().get();
	}

	private CourseSubscribedActivity packs(Intent intent) {
		return Robolectric.buildActivity(CourseSubscribedActivity.class, intent).setup().get();
	}

	/**
	 * Takes the next started Intent and checks that it targets the pack screen with the given
	 * from_key. The default of -1 makes a missing extra fail the check.
	 */
	private Intent started(int fromKey) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(CourseSubscribedActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(fromKey, intent.getIntExtra("from_key", -1));
		return intent;
	}

	@Test
	public void howToSubscribeListsThePacksOfTheCourse() throws Exception {
		HowSubscribedCourseActivity how = howTo("101");
		LinearLayout list = (LinearLayout) how.findViewById(R.id.subscribed_course_ll);
		// The list is filled after a background request, so the test waits for course 101's single
		// pack row to appear.
		AppHost.waitFor(() -> list.getChildCount() == 1);
		View pack = list.getChildAt(0);
		assertEquals("精品套餐", text(pack, R.id.subscribed_course_list_item2));
		// the pack's number is set in italics
		Spanned number = (Spanned) ((TextView) pack.findViewById(R.id.subscribed_course_list_item1)).getText();
		StyleSpan[] italic = number.getSpans(0, number.length(), StyleSpan.class);
		assertEquals(1, italic.length);
		assertEquals(Typeface.ITALIC, italic[0].getStyle());
		// The italic span must run to the end of the number's text.
		assertEquals(number.length(), number.getSpanEnd(italic[0]));
		assertEquals("售价:¥99", text(pack, R.id.subscribed_course_list_item3));
		assertEquals(View.GONE, how.progressIcon.getVisibility());
		// Tapping a pack row opens the pack screen with from_key 1 and the pack's service id. The
		// two "more" buttons below open it with from_key 0 and no chosen pack.
		pack.performClick();
		assertEquals("1", started(1).getStringExtra("service_id"));
		how.findViewById(R.id.subscribed_course_btn_more).performClick();
		started(0);
		how.findViewById(R.id.subscribed_course_btn_more1).performClick();
		started(0);
	}

	@Test
	public void howToSubscribeUnknownCourseAndNoNetwork() throws Exception {
		// Course id 999 gets the "course does not exist" error text and no pack rows.
		HowSubscribedCourseActivity unknown = howTo("999");
		AppHost.waitFor(() -> unknown.errorView.getVisibility() == View.VISIBLE);
		assertEquals("课程不存在", unknown.errorView.getText().toString());
		assertEquals(0, ((LinearLayout) unknown.findViewById(R.id.subscribed_course_ll)).getChildCount());

		// For the length of this block the price request is answered by closing the exchange at
		// once, so the screen sees a failed request.
		try (AutoCloseable offline = AppHost.answer(server, "/api/getServicePackPrice", ex -> ex.close())) {
			HowSubscribedCourseActivity how = howTo("101");
			AppHost.waitFor(() -> how.errorView.getVisibility() == View.VISIBLE);
			assertEquals(OFFLINE, how.errorView.getText().toString());
		}
	}

	@Test
	public void packScreenShowsThePickedPackAndItsCourses() throws Exception {
		CourseSubscribedActivity packs = packs(new Intent(app, CourseSubscribedActivity.class).putExtra("from_key", 0));
		ListView services = packs.serviceListView;
		ListView courses = packs.courseListView;
		// The course list reaches its two entries first; populateItems() then lays out rows so
		// that getChildAt() returns them.
		AppHost.waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 2);
		shadowOf(services).populateItems();
		assertEquals(1, services.getAdapter().getCount());
		assertEquals("精品套餐", text(services.getChildAt(0), R.id.sort_view_item_tv));

		// Picking a pack drops the course list to one entry at once. The list returns to two
		// entries only after the pack details load and the loading image is hidden.
		services.performItemClick(services.getChildAt(0), 0, 0);
		assertEquals(1, courses.getAdapter().getCount());
		AppHost.waitFor(() -> courses.getAdapter().getCount() == 2 && packs.loadingImage.getVisibility() == View.GONE);
		assertEquals("套餐名称：精品套餐", packs.nameText.getText().toString());
		assertEquals("套餐内容：全部精品课程", packs.contentText.getText().toString());
		assertEquals("套餐售价：¥99", packs.priceText.getText().toString());
		assertEquals("服务期限：一年", packs.periodText.getText().toString());
		shadowOf(courses).populateItems();
		// Child 1 is the second course row.
		assertEquals("战略导论", text(courses.getChildAt(1), R.id.course_subscribed_course_list_item_tv_name));
	}

	@Test
	public void packScreenWithoutNetwork() throws Exception {
		// With the service list request failing, the empty view must show the offline text and the
		// pack list must have no entries.
		try (AutoCloseable offline = AppHost.answer(server, "/api/getServices", ex -> ex.close())) {
			CourseSubscribedActivity packs = packs(new Intent(app, CourseSubscribedActivity.class).putExtra("from_key", 0));
			AppHost.waitFor(() -> text(packs.getWindow().getDecorView(), R.id.activity_subscribed_course_empty_tv).equals(OFFLINE));
			assertEquals(0, packs.serviceListView.getAdapter().getCount());
		}
	}
}
