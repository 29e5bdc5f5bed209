/*
 * Tests the app's start-up and main shell: application start, the splash screen and the banner it
 * downloads, the ad page on the next start, and the main screen's tabs. Each test starts from
 * AppHost.fresh() and builds activities and services with Robolectric. Delays run by moving the
 * main looper's clock forward (pass) rather than by waiting. A started screen is read either as an
 * Intent from shadowOf(app).getNextStartedActivity() or as a running activity from AppHost.next().
 * Banner data moves from the download service into AppPrefs and ImageCache, and the splash and ad
 * page read it back from there.
 */
package com.cylalix.hjsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import com.cylalix.hjsx.ads.BannerInfo;
import com.cylalix.hjsx.application.CrashHandler;
import com.cylalix.hjsx.application.MyApplication;
import com.cylalix.hjsx.server.DownLoadImageService;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.util.ImageCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.StubServer;

/**
 * Start and shell jobs S1-S5: application start, splash, banner download, ad page and the main
 * screen's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	/**
	 * The cache key of the banner image. The banner itself stores only the path "/ad/ad.png"
	 * (checked below), so the downloaded image is looked up under this full URL.
	 */
	private static final String AD_URL = "http://bmpush.example/ad/ad.png";

	/**
	 * Kept from AppHost.fresh() so that a test can log a user in against the same server (see
	 * loginAs below).
	 */
	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so every test starts from whatever AppHost.fresh() sets up.
		server = AppHost.fresh();
		app = RuntimeEnvironment.getApplication();
		// As on a phone, a missing or undecodable file gives no bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
	}

	/**
	 * Moves Robolectric's main-looper clock forward by millis and runs every task that falls due
	 * in that span. This lets splash delays and countdown ticks fire without real waiting.
	 */
	private static void pass(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	@Test
	public void startStoresDeviceAndOpensMainScreenWithFiveTabs() throws Exception {
		// The device id is set on the TelephonyManager shadow before onCreate() is called again.
		// Robolectric has already run onCreate once before the test, so the second call is what
		// reads and stores this id.
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		((MyApplication) app).onCreate();
		AppPrefs prefs = AppPrefs.getInstance(app);
		assertEquals("860000000000001", prefs.getDeviceId());
		assertEquals("1.0", prefs.getVersion());
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

		// Measured on the Robolectric clock: by the end of setup() the splash must have finished
		// and at least 3000 ms must have passed on that clock.
		long start = SystemClock.uptimeMillis();
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		assertTrue(logo.isFinishing());
		assertTrue(SystemClock.uptimeMillis() - start >= 3000);
		MainActivity main = AppHost.next();
		assertEquals(0, main.tabHost.getCurrentTab());
		TabWidget tabs = main.tabHost.getTabWidget();
		assertEquals(5, tabs.getTabCount());
		// Expected titles in tab order, index 0 to 4.
		String[] titles = { "最新课程", "所有课程", "我的课程", "课程直播", "学习指南" };
		for (int i = 0; i < 5; i++) {
			assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.textview)).getText());
		}
	}

	@Test
	public void splashFetchesBannerAndNextStartShowsAdPage() throws Exception {
		// The splash starts the banner download service. runServices() runs it, and waitFor polls
		// until the saved banner has state 1, meaning the fetch has been stored.
		Robolectric.buildActivity(LogoActivity.class).setup();
		AppHost.runServices();
		AppPrefs prefs = AppPrefs.getInstance(app);
		AppHost.waitFor(() -> prefs.getNavigationPage().getState() == 1);
		BannerInfo banner = prefs.getNavigationPage();
		assertEquals(3, banner.getSeconds());
		assertEquals("/ad/ad.png", banner.getImageUrl());
		Bitmap cached = ImageCache.getCachedBitmap(AD_URL, app);
		assertNotNull(cached);
		// On this first start the banner is only just fetched, so once the splash delay has run
		// out it still goes straight to MainActivity.
		pass(4000);
		assertEquals(MainActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// On the second start the saved banner has state 1, so the splash leads to the ad page
		// instead.
		Robolectric.buildActivity(LogoActivity.class).setup();
		pass(4000);
		NavigationPageActivity ad = AppHost.next();
		ImageView image = (ImageView) ad.findViewById(R.id.activity_navigation_page_iv);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertTrue(shown.sameAs(cached));
		// The picture must be the cached download, not the logo fallback used when no cached image
		// exists.
		assertNotEquals(R.drawable.logo, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals("3秒", ad.timeText.getText().toString());
		// 1100 ms rather than 1000 leaves slack for the first tick. The countdown then reads 3, 2,
		// 1, 0 over 1100 + 1000 + 1000 = 3100 ms, and MainActivity starts only when it reaches 0.
		pass(1100);
		assertEquals("2秒", ad.timeText.getText().toString());
		pass(1000);
		assertEquals("1秒", ad.timeText.getText().toString());
		assertNull(shadowOf(app).getNextStartedActivity());
		pass(1000);
		assertEquals("0秒", ad.timeText.getText().toString());
		assertTrue(ad.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adPageWithoutCachedImageShowsLogoAndSkipGoesAtOnce() throws Exception {
		// A banner saved straight into prefs whose image was never downloaded, so ImageCache has
		// nothing for it and the logo must be shown.
		BannerInfo banner = new BannerInfo();
		banner.setState(1);
		banner.setSeconds(5);
		banner.setImageUrl("ad/missing.png");
		AppPrefs.getInstance(app).saveNavigationPage(app, banner, false);
		NavigationPageActivity ad = Robolectric.buildActivity(NavigationPageActivity.class).setup().get();
		ImageView image = (ImageView) ad.findViewById(R.id.activity_navigation_page_iv);
		assertEquals(R.drawable.logo, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals("5秒", ad.timeText.getText().toString());
		ad.findViewById(R.id.activity_navigation_page_btn_skip).performClick();
		assertTrue(ad.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// After skip the countdown must be dead: 6000 ms is longer than the 5 s banner, yet the
		// text stays at 5秒. The only MainActivity start was already taken above, so null means no
		// second start.
		pass(6000);
		assertEquals("5秒", ad.timeText.getText().toString());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void failedBannerFetchSavesNothing() throws Exception {
		// A banner request the test expects to fail. Afterwards the saved banner must keep its
		// defaults (state 0, id null) and no image may be cached.
		Intent intent = new Intent(app, DownLoadImageService.class).putExtra("requesturl",
				"http://bmpush.example:81/advertise");
		DownLoadImageService service = Robolectric.buildService(DownLoadImageService.class, intent).create()
				.startCommand(0, 1).get();
		// The service must stop itself even when the fetch fails; the test waits for that before
		// reading prefs.
		AppHost.waitFor(() -> shadowOf(service).isStoppedBySelf());
		BannerInfo banner = AppPrefs.getInstance(app).getNavigationPage();
		assertEquals(0, banner.getState());
		assertNull(banner.getId());
		assertNull(ImageCache.getCachedBitmap(AD_URL, app));
	}

	@Test
	public void tabsOneToThreeAskToLogInFirst() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabWidget tabs = main.tabHost.getTabWidget();
		// Tab 1 without a login only raises an alert; the current tab stays 0.
		tabs.getChildTabViewAt(1).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还未登录,请登录", shadowOf(alert).getMessage().toString());
		assertEquals(0, main.tabHost.getCurrentTab());
		// The positive button closes the alert and opens a dialog containing the login phone
		// field.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(alert.isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.login_view_edt_phone));

		tabs.getChildTabViewAt(3).performClick();
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(alert, second);
		second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(second.isShowing());
		assertEquals(0, main.tabHost.getCurrentTab());
		// Tab 4 needs no login: it switches at once and raises no new alert, so the latest alert
		// is still the second one.
		tabs.getChildTabViewAt(4).performClick();
		assertEquals(4, main.tabHost.getCurrentTab());
		assertSame(second, ShadowAlertDialog.getLatestAlertDialog());

		// Once logged in, tab 2 switches without any alert.
		AppHost.loginAs(server, "13800000001", "王五");
		tabs.getChildTabViewAt(2).performClick();
		assertEquals(2, main.tabHost.getCurrentTab());
		assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
	}
}
