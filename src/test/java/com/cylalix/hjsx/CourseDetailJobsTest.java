/*
 * Drives the course details screen end to end under Robolectric against the test server. Each test
 * resets the app and the server through AppHost.fresh, signs in a subscribed user, and opens the
 * first newest course from the main screen. It then checks the texts, the comment count and the
 * picture, the collect button's round trip between the server and the local collect table, and the
 * share dialog. Results arrive through background requests and toasts, so most checks wait with
 * AppHost.waitFor. Handlers set with AppHost.answer are closed before the next step, so later
 * requests reach the server's normal handlers again.
 */
package com.cylalix.hjsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cylalix.hjsx.database.CollectDao;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.util.ImageCache;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Jobs P1-P3: the course details screen, its collect button and its share button. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailJobsTest {

	/**
	 * The same phone is used for the login, the subscription and the collect-table query, so
	 * collectRows finds only rows written for this user.
	 */
	static final String PHONE = "13800000001";
	/**
	 * A reply with mark -8 used to refuse a delete; the tests then wait for its message to appear
	 * as the toast.
	 */
	static final String RELOGIN = "{\"mark\":\"-8\",\"message\":\"请重新登录\"}";
	StubServer server;

	@Before
	public void setUp() throws Exception {
		// fresh must come first: it resets the server, the singletons and the application, so a
		// session made before it would be forgotten.
		server = AppHost.fresh();
		AppHost.loginAs(server, PHONE, "王五");
		// A subscription to plan "1" running to a far-off date makes a row tap open the details
		// screen; an unsubscribed user is sent to the subscription screen instead.
		server.subscribe(PHONE, "1", "2099-12-31");
	}

	/** Opens the first course of the newest-course tab as the user taps it. */
	static CourseInformationActivity openFromList(Runnable beforeTap) throws Exception {
		// beforeTap runs once the list has rows but before the tap, so anything it changes on the
		// server happens after the list was loaded; AppHost.next builds the started activity, or
		// returns null if none was started.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.new_course_listview);
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		beforeTap.run();
		// Row 0 is the first newest course; its view comes from the adapter's getView rather than
		// from the list's children.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return AppHost.next();
	}

	static void toastIs(String text) throws InterruptedException {
		// Passes as soon as the latest toast has this exact text, and otherwise fails after
		// AppHost's timeout; a step only proves a new toast when its text differs from the toast
		// before it.
		AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static int collectIcon(RadioButton b) {
		// Index 1 of getCompoundDrawables is the top drawable; the shadow gives the resource it
		// was made from, which tells the plain collect icon from the clicked one.
		return shadowOf(b.getCompoundDrawables()[1]).getCreatedFromResId();
	}

	List<?> collectRows(Context c) {
		// Reads the local collect table directly for course 101 and this user, so a test can check
		// that the local copy follows the server.
		return new CollectDao(c).queryCollect("cid=? and userid=?", new String[] { "101", PHONE });
	}

	@Test
	public void detailsShowTheCourseAndItsCommentCount() throws Exception {
		// someone assists after the list was loaded: the screen asks the server for the count
		CourseInformationActivity a = openFromList(() -> HttpClient2.post(
				"http://s003.course-api.example/HJBAM/api/addComment", List.of("userId", "cid"), List.of(PHONE, "101")));
		assertEquals("战略导论", ((TextView) a.findViewById(R.id.course_information_tv_title)).getText().toString());
		assertEquals("主讲人：张三", ((TextView) a.findViewById(R.id.course_information_tv_speaker)).getText().toString());
		assertEquals("时    间：2014-05-01", ((TextView) a.findViewById(R.id.course_information_tv_time)).getText().toString());
		assertEquals("课    题：战略", ((TextView) a.findViewById(R.id.course_information_tv_title1)).getText().toString());
		TextView assist = a.findViewById(R.id.course_information_tv_assist);
		// The count arrives asynchronously, and it can be 1 only if the screen fetched it after
		// the addComment call made in beforeTap.
		AppHost.waitFor(() -> assist.getText().toString().equals("1"));
		ImageView pic = a.findViewById(R.id.course_information_imgv_pic);
		// The wait needs a decoded bitmap 16 pixels wide, so a placeholder drawable does not end
		// it.
		AppHost.waitFor(() -> pic.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 16);
	}

	/**
	 * Three taps: the first collects, the second asks to remove but the server refuses, and the
	 * third removes; after each, the server list, the local table and the icon must agree.
	 */
	@Test
	public void collectAndUncollect() throws Exception {
		CourseInformationActivity a = openFromList(() -> { });
		RadioButton collect = a.findViewById(R.id.course_information_ll_collect);
		assertEquals(R.drawable.sl_icon_collect, collectIcon(collect));
		collect.performClick();
		toastIs("课程收藏成功");
		assertEquals(List.of("101"), server.collects(PHONE));
		assertEquals(1, collectRows(a).size());
		assertEquals(R.drawable.icon_collect_clicked, collectIcon(collect));

		collect.performClick();
		toastIs("您已经收藏过该课程");
		// While this is open, only /api/delCollect gets the refusal; closing it before the third
		// tap lets that delete reach the normal handler.
		try (AutoCloseable refused = AppHost.answer(server, "/api/delCollect", RELOGIN)) {
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 是
			toastIs("请重新登录");
		}
		// The refused delete must leave the local row and the clicked icon unchanged.
		assertEquals(1, collectRows(a).size());
		assertEquals(R.drawable.icon_collect_clicked, collectIcon(collect));

		collect.performClick();
		toastIs("您已经收藏过该课程");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 是
		toastIs("已取消收藏");
		assertEquals(List.of(), server.collects(PHONE));
		assertEquals(0, collectRows(a).size());
		// A successful removal puts the plain icon back.
		assertEquals(R.drawable.sl_icon_collect, collectIcon(collect));
	}

	/**
	 * Declining the dialog keeps the collect everywhere; after the server loses its session, a new
	 * collect tap must fail without touching the local row or the icon.
	 */
	@Test
	public void collectKeptOnNoAndRefusedWithoutSession() throws Exception {
		CourseInformationActivity a = openFromList(() -> { });
		RadioButton collect = a.findViewById(R.id.course_information_ll_collect);
		collect.performClick();
		toastIs("课程收藏成功");
		collect.performClick();
		toastIs("您已经收藏过该课程");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 否
		// Waiting for the dialog to close makes sure its button handler has run before the server
		// list and the table are read.
		AppHost.waitFor(() -> !dialog.isShowing());
		assertEquals(List.of("101"), server.collects(PHONE));
		assertEquals(1, collectRows(a).size());

		server.reset(); // the server has forgotten the session and the collect
		collect.performClick();
		toastIs("请重新登录");
		assertEquals(1, collectRows(a).size());
		assertEquals(R.drawable.icon_collect_clicked, collectIcon(collect));
	}

	/**
	 * The first share tap only obtains an access token, kept in the prefs file named "weibo", and
	 * shows no dialog; the second tap finds the token and opens the share dialog with the course
	 * title.
	 */
	@Test
	public void shareGoesToWeibo() throws Exception {
		CourseInformationActivity a = openFromList(() -> { });
		a.findViewById(R.id.course_information_ll_share).performClick();
		AppHost.waitFor(() -> !a.getSharedPreferences("weibo", 0).getString("sina_sdk_config_accesstoken", "").isEmpty());
		assertTrue(ShadowDialog.getLatestDialog() == null);

		a.findViewById(R.id.course_information_ll_share).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) share.findViewById(R.id.edt_weibo)).getText().toString().contains("《战略导论》"));
		// the dialog can be read: the whole text shows, and the two buttons stand apart
		ShadowLooper.idleMainLooper();
		TextView text = share.findViewById(R.id.edt_weibo);
		// Line count times line height is the height the text needs, so it must fit in the view's
		// height; the cancel button's right edge must not pass the send button's left edge.
		assertTrue(text.getLineCount() * text.getLineHeight() <= text.getHeight());
		assertTrue(share.findViewById(R.id.btn_headleft_cancle).getRight() <= share.findViewById(R.id.btn_headright_send).getLeft());
		share.findViewById(R.id.btn_headright_send).performClick();
		toastIs("分享成功");
		// A successful send also closes the dialog.
		assertFalse(share.isShowing());
	}

	@Test
	public void shareFailsWithoutPictureOrNetwork() throws Exception {
		CourseInformationActivity a = openFromList(() -> { });
		a.findViewById(R.id.course_information_ll_share).performClick();
		AppHost.waitFor(() -> !a.getSharedPreferences("weibo", 0).getString("sina_sdk_config_accesstoken", "").isEmpty());
		a.findViewById(R.id.course_information_ll_share).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		// assertTrue on delete also proves the cached share picture existed before the send.
		assertTrue(new File(ImageCache.getCachePath("sharepic", a)).delete());
		share.findViewById(R.id.btn_headright_send).performClick();
		toastIs("分享失败");

		// With no active network, the next tap shows the offline toast synchronously and opens no
		// dialog, so the latest dialog is still the earlier one.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		a.findViewById(R.id.course_information_ll_share).performClick();
		assertEquals("网络连接中断,请稍后重试...", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog() == share);
	}
}
