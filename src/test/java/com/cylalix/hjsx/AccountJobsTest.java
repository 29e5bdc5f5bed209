/*
 * Drives the registration and account screens under Robolectric, with each test using the
 * StubServer that AppHost.fresh returns. The registration tests fill the three fields and press
 * register. They then check which result screen opens, and that invalid input is refused on the
 * device with a toast and no SMS recorded by the server. The account tests reach the account page
 * through the tab and the settings menu, check the data shown, and confirm or cancel the logout
 * dialog.
 */
package com.cylalix.hjsx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Jobs L3 (registration) and L5 (account, logout, about). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private static final String PHONE = "13812345678";

	private StubServer server;

	private Application app;

	@Before
	public void setUp() throws Exception {
		server = AppHost.fresh();
		app = RuntimeEnvironment.getApplication();
	}

	private static RegisterActivity fill(String name, String phone, String email) {
		// setup takes the activity through create, start and resume, so its views exist before
		// they are filled.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.register_view_et_name)).setText(name);
		((EditText) register.findViewById(R.id.register_view_et_phone1)).setText(phone);
		((EditText) register.findViewById(R.id.register_view_et_email1)).setText(email);
		// The click only starts the flow; the result arrives later, so callers wait on a condition
		// instead of asserting at once.
		register.findViewById(R.id.register_view_btn_register).performClick();
		return register;
	}

	/** Opens 我的课程 → 我的设置 → the given button, letting each slide animation end. */
	private static MainActivity openSetup(int button) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clicking tab child 2 goes through the tab's click listener, and idling the looper runs
		// the work that click posted.
		main.tabHost.getTabWidget().getChildAt(2).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.menu_btn_setup).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		main.findViewById(button).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return main;
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static void clickDialog(int which) {
		// Presses a button on the newest alert dialog, then runs whatever the click posted to the
		// main looper.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void registerPostsNamePhoneAndMailThenSuccessScreenClosesBack() throws Exception {
		RegisterActivity register = fill("张三", PHONE, "zs@mail.example");
		// Once the register screen is finishing, the next started activity is taken as the success
		// screen, and its button closes it.
		AppHost.waitFor(register::isFinishing);
		RegisterSuccessActivity success = AppHost.next();
		success.findViewById(R.id.register_success_btn1).performClick();
		assertTrue(success.isFinishing());

		AppHost.loginAs(server, PHONE, "张三");
		// After logging in, the parsed aboutMe reply must be "0" followed by the number, the name,
		// the mail and an empty last field.
		String[] account = ResponseParser.parseAccountInfo(HttpClient2.get("http://api.example/service//api/aboutMe?",
				List.of("userId"), List.of(PHONE)));
		assertArrayEquals(new String[] { "0", PHONE, "张三", "zs@mail.example", "" }, account);
	}

	@Test
	public void registerRefusalsShowServerMessageOrStopBeforeAnyCall() throws Exception {
		// Registering the number on the stub first makes the app's attempt fail, and the failure
		// screen shows the server's message.
		server.register(PHONE, "张三", "zs@mail.example");
		RegisterActivity register = fill("李四", PHONE, "ls@mail.example");
		AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		RegisterFailedActivity failed = AppHost.next();
		assertEquals("该手机号已注册", ((TextView) failed.findViewById(R.id.register_faild_tv1)).getText().toString());
		// The register screen stays open after a refusal, so the user can edit and retry.
		assertFalse(register.isFinishing());
		failed.findViewById(R.id.register_faild_btn1).performClick();
		assertTrue(failed.isFinishing());

		ShadowDialog.reset();
		// Each row holds name, phone, mail and the expected toast; the last row shows a number
		// starting with 170 being refused.
		String[][] bad = { { "", "13912345678", "a@mail.example", "姓名不能为空!" },
				{ "王五", "", "a@mail.example", "手机号码不能为空!" }, { "王五", "13912345678", "", "邮件不能为空!" },
				{ "王五", "13912345678", "a.mail.example", "请输入正确的邮箱!" },
				{ "王五", "17012345678", "a@mail.example", "请输入正确的手机号码!" } };
		for (String[] input : bad) {
			fill(input[0], input[1], input[2]);
			assertEquals(input[3], ShadowToast.getTextOfLatestToast());
		}
		// No dialog was shown during any of the five refusals.
		assertNull(ShadowDialog.getLatestDialog());
		HttpClient2.post("http://server.example/bam/api/userCheck", List.of("userId"), List.of("13912345678"));
		HttpClient2.post("http://server.example/bam/api/userCheck", List.of("userId"), List.of("17012345678"));
		// Even after userCheck is posted directly for both numbers, the stub holds no SMS for
		// either one.
		assertNull(server.lastSms("13912345678"));
		assertNull(server.lastSms("17012345678"));
	}

	@Test
	public void accountShowsAboutMeAndLogoutClearsUserAfterConfirm() throws Exception {
		AppHost.loginAs(server, PHONE, "张三");
		// The saved subscription lets the test see it shown on the page and later cleared by
		// logout.
		AppPrefs.saveSubscribed(app, "精品套餐");
		MainActivity main = openSetup(R.id.setup_btn_account);
		// The page is filled after the aboutMe reply arrives, so the test waits for the account
		// field before checking the others.
		AppHost.waitFor(() -> text(main, R.id.account_account).equals(PHONE));
		assertEquals("精品套餐", text(main, R.id.account_subscribed_course));
		assertEquals("张三", text(main, R.id.account_name));
		// The mail comes from the aboutMe reply for the account that loginAs created.
		assertEquals(PHONE + "@mail.example", text(main, R.id.account_mail));
		assertEquals(PHONE, AppPrefs.getAccountInfo(app)[0]);

		main.findViewById(R.id.account_btn_exit).performClick();
		assertEquals("温馨提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Confirming clears the login, the saved account and the subscription, and empties the
		// page; a second exit press then only shows a toast.
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertFalse(AppPrefs.getInstance(app).isLoggedIn());
		assertArrayEquals(new String[] { "", "", "", "" }, AppPrefs.getAccountInfo(app));
		assertEquals("", AppPrefs.getSubscribed(app));
		assertEquals("", text(main, R.id.account_account));
		main.findViewById(R.id.account_btn_exit).performClick();
		assertEquals("当前没有登录任何账号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountFallsBackToSavedOneWhenRefusedAndAboutShowsVersion() throws Exception {
		server.register(PHONE, "张三", "zs@mail.example");
		AppPrefs.getInstance(app).saveLogin("张三", PHONE, "1", "2014-01-01");
		// Prefs hold a login and a saved account with a different mail; aboutMe is refused, so the
		// page shows the saved mail and raises no alert.
		AppPrefs.saveAccount(app, PHONE, "张三", "saved@mail.example", "");
		MainActivity main = openSetup(R.id.setup_btn_account);
		AppHost.waitFor(() -> text(main, R.id.account_account).equals(PHONE));
		assertEquals("saved@mail.example", text(main, R.id.account_mail));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		main.findViewById(R.id.account_btn_exit).performClick();
		// Cancelling keeps both the login and the page contents.
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(AppPrefs.getInstance(app).isLoggedIn());
		assertEquals(PHONE, text(main, R.id.account_account));

		// Back from the account page returns to the settings page, from which About is opened.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("我的设置", text(main, R.id.my_course_tv_title));
		main.findViewById(R.id.setup_btn_abort).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("Android V1.0", text(main, R.id.about_view_tv_version));
	}
}
