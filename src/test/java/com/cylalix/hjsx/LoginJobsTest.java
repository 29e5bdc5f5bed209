/*
 * Tests of the login dialog, which is reached by tapping tab 2 while logged out and accepting an
 * alert. The tests cover getting an SMS password, logging in, the input checks made before any
 * request, the lock on the get-password button, the register prompt for unknown phones, and the
 * re-login alert shown when the server rejects a saved login. Each test starts from
 * AppHost.fresh(). The stub server registers users, records the last SMS password per phone and
 * reports whether a session exists, which tells the tests whether the app reached it. openLogin,
 * type and tap are shared steps on the dialog, and sms() gets a password through HttpClient2
 * without the UI.
 */
package com.cylalix.hjsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.cylalix.hjsx.network.HttpClient2;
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

/** Jobs L1 (login dialog), L2 (password by SMS, register prompt) and L4 (server asks to log in again). */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	/**
	 * A valid 11-digit phone, registered as a user by most tests.
	 */
	private static final String PHONE = "13812345678";

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppHost.fresh();
	}

	/** Taps 我的课程 while logged out and 确定 on the "您还未登录" alert; returns the login dialog. */
	private static Dialog openLogin(MainActivity main) throws Exception {
		// Tapping tab 2 while logged out raises an alert first; its positive button opens the
		// login dialog once the looper has run.
		main.tabHost.getTabWidget().getChildAt(2).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还未登录,请登录", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		return login;
	}

	private static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void type(Dialog dialog, String phone, String password) {
		((EditText) dialog.findViewById(R.id.login_view_edt_phone)).setText(phone);
		((EditText) dialog.findViewById(R.id.login_view_edt_password)).setText(password);
	}

	/**
	 * Reads the latest toast right after the click, so it sees only checks the app makes before
	 * any request; server answers need waitForToast.
	 */
	private static String tap(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private static void waitForToast(String text) throws InterruptedException {
		AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Issues an SMS password for the phone as userCheck does, without the app. */
	private String sms(String phone) {
		// HttpClient2 is initialised before posting; the empty deviceId mirrors the app's request,
		// and the password is read back from the stub server's record.
		HttpClient2.init();
		HttpClient2.post("http://server.example/bam/api/userCheck", List.of("userId", "deviceId", "appType"),
				List.of(phone, "", "android"));
		return server.lastSms(phone);
	}

	@Test
	public void loginWithSmsPasswordSavesUserAndReopensMain() throws Exception {
		server.register(PHONE, "张三", "zs@mail.example");
		MainActivity main = main();
		Dialog login = openLogin(main);
		type(login, PHONE, "");
		tap(login, R.id.login_view_btn_accessPassword);
		// Waits until the stub server has recorded an SMS for the phone before typing it in.
		AppHost.waitFor(() -> server.lastSms(PHONE) != null);
		type(login, PHONE, server.lastSms(PHONE));
		tap(login, R.id.login_view_btn_login);
		AppHost.waitFor(() -> !login.isShowing());

		AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(PHONE, prefs.getUserid());
		assertEquals("张三", prefs.getUsername());
		assertEquals("1", prefs.getUsertype());
		assertTrue(server.hasSession(PHONE));
		// A successful login finishes this MainActivity and starts a new one on tab 0.
		assertTrue(main.isFinishing());
		MainActivity again = AppHost.next();
		assertEquals(0, again.tabHost.getCurrentTab());
	}

	@Test
	public void loginRefusesBadInputBeforeAnyCallAndToastsServerRefusals() throws Exception {
		server.register(PHONE, "张三", "zs@mail.example");
		server.register("17012345678", "李四", "ls@mail.example");
		server.register("1381234567", "王五", "ww@mail.example");
		Dialog login = openLogin(main());

		// Each of the next four inputs is refused with a toast before any request: empty phone, a
		// 10-digit phone, a number the app rejects as a phone, and an empty password.
		type(login, "", "123456");
		assertEquals("账号不能为空", tap(login, R.id.login_view_btn_login));
		// The 10-digit number is registered and has a real SMS password, so only the length check
		// can refuse it.
		type(login, "1381234567", sms("1381234567"));
		assertEquals("您输入的手机号位数有误", tap(login, R.id.login_view_btn_login));
		// This number is registered and has a valid password too, so the refusal comes from the
		// app's own phone check.
		type(login, "17012345678", sms("17012345678"));
		assertEquals("请输入正确的手机号", tap(login, R.id.login_view_btn_login));
		type(login, PHONE, "");
		assertEquals("密码不能为空", tap(login, R.id.login_view_btn_login));

		// PHONE gets an SMS password first, so that the wrong password is refused by the server
		// rather than by the app's own empty-password check.
		sms(PHONE);
		type(login, PHONE, "wrong");
		tap(login, R.id.login_view_btn_login);
		waitForToast("密码错误");
		// A 7-digit account passes the app's checks on login and is sent to the server, which does
		// not know it.
		type(login, "8881234", "123456");
		tap(login, R.id.login_view_btn_login);
		waitForToast("用户不存在");

		// None of the refusals may create a session, save a login or start an activity.
		assertTrue(login.isShowing());
		assertFalse(server.hasSession(PHONE));
		assertFalse(server.hasSession("17012345678"));
		assertFalse(server.hasSession("1381234567"));
		assertFalse(AppPrefs.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void accessPasswordSendsSmsAndLocksButtonForCountdown() throws Exception {
		server.register(PHONE, "张三", "zs@mail.example");
		Dialog login = openLogin(main());
		Button get = (Button) login.findViewById(R.id.login_view_btn_accessPassword);
		type(login, PHONE, "");
		get.performClick();
		waitForToast("密码发送成功");
		assertNotNull(server.lastSms(PHONE));
		// The button is locked right after a successful send.
		assertFalse(get.isClickable());

		// Still locked after 29 seconds and free after the 30th, so the lock lasts 30 seconds.
		ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
		assertFalse(get.isClickable());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(get.isClickable());
	}

	@Test
	public void accessPasswordRefusesBadPhonesAndPromptsUnknownOnesToRegister() throws Exception {
		server.register("17012345678", "李四", "ls@mail.example");
		Dialog login = openLogin(main());
		Button get = (Button) login.findViewById(R.id.login_view_btn_accessPassword);
		type(login, "", "");
		// All four of these are refused locally, and the button stays clickable because no request
		// was made.
		assertEquals("账号不能为空", tap(login, R.id.login_view_btn_accessPassword));
		type(login, "8881234", "");
		// Here the 7-digit account gets its own notice, while login accepts it.
		assertEquals("会员卡用户直接登陆即可", tap(login, R.id.login_view_btn_accessPassword));
		type(login, "1381234567", "");
		assertEquals("您输入的手机号位数有误", tap(login, R.id.login_view_btn_accessPassword));
		type(login, "17012345678", "");
		assertEquals("请输入正确的手机号", tap(login, R.id.login_view_btn_accessPassword));
		assertTrue(get.isClickable());

		// In this test PHONE is not registered, so the server's answer brings up a register prompt
		// instead of sending an SMS.
		type(login, PHONE, "");
		get.performClick();
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != login);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertNotNull(prompt.findViewById(R.id.register_dialog_btn_register));
		// The button is clickable again within two seconds, so an unknown phone does not start the
		// 30-second lock.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(get.isClickable());
		prompt.findViewById(R.id.register_dialog_btn_close).performClick();
		assertFalse(prompt.isShowing());

		// A second tap shows a new prompt; its register button closes it and opens
		// RegisterActivity.
		get.performClick();
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog() != login);
		Dialog again = ShadowDialog.getLatestDialog();
		again.findViewById(R.id.register_dialog_btn_register).performClick();
		assertFalse(again.isShowing());
		assertTrue(AppHost.next() instanceof RegisterActivity);
		// Neither phone was ever sent an SMS.
		assertNull(server.lastSms("17012345678"));
		assertNull(server.lastSms(PHONE));
	}

	@Test
	public void negativeMarkShowsAlertWhoseOkOpensLogin() throws Exception {
		server.register(PHONE, "张三", "zs@mail.example");
		// The login is saved only in AppPrefs and has no session on the stub server, so the server
		// refuses the favourites request that follows.
		AppPrefs.getInstance(RuntimeEnvironment.getApplication()).saveLogin("张三", PHONE, "1", "2014-01-01");
		MainActivity main = main();
		main.tabHost.getTabWidget().getChildAt(2).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.menu_btn_collect).performClick();
		AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(alert).getTitle().toString());
		assertEquals("请重新登录", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(alert.isShowing());
		Dialog login = ShadowDialog.getLatestDialog();
		// The login dialog is a new dialog, not the alert that opened it.
		assertNotSame(alert, login);
		assertTrue(login.isShowing());
		assertNotNull(login.findViewById(R.id.login_view_btn_login));
	}
}
