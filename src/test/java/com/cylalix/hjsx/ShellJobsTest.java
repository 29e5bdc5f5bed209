/*
 * Exercises app-wide behaviour reached through MainActivity and the push receiver: the update
 * check at launch, push binding and messages, the Back key on the main screen's tabs, and
 * crash-log writing. Tests start MainActivity on a chosen tab, then keep pace with background work
 * either by draining the AsyncTask serial executor or through AppHost.waitFor. Push events are
 * broadcast to the app's own package, followed by idling the main looper. Each test starts from a
 * fresh server.
 */
package com.cylalix.hjsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.cylalix.hjsx.application.CrashHandler;
import com.cylalix.hjsx.fragment.MyCourse;
import com.cylalix.hjsx.fragment.Tutorial;
import com.cylalix.hjsx.util.BindUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/**
 * Shell jobs S6-S9: update check, push, the Back key on the main screen and the crash log.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = AppHost.fresh();
		app = RuntimeEnvironment.getApplication();
	}

	private static ActivityController<MainActivity> main(int tab) {
		// The cur_index extra selects the tab the main screen opens on.
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("cur_index", tab)).setup();
	}

	/** Waits until the AsyncTasks queued so far have run and posted their results. */
	private static void finishAsyncTasks() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// The latch task queues behind every task already on the serial executor, so it runs only
		// after they have finished. Idling the looper then delivers their posted results. If ten
		// seconds pass first, the assertion fails.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		ShadowLooper.idleMainLooper();
	}

	private void push(String method, String name, Object value) {
		// setPackage keeps the broadcast to the app's own receivers.
		Intent intent = new Intent("com.baidu.frontia.action.PUSH").setPackage(app.getPackageName())
				.putExtra("method", method);
		// Integer values are put as int extras, such as errorCode; anything else is cast to
		// String, such as a message.
		if (value instanceof Integer) {
			intent.putExtra(name, (Integer) value);
		} else {
			intent.putExtra(name, (String) value);
		}
		app.sendBroadcast(intent);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void updateCheckDownloadsNewVersionWithProgress() throws Exception {
		main(0);
		finishAsyncTasks();
		// With the server at the installed version, no dialog appears.
		assertNull(ShadowDialog.getLatestDialog());

		server.setAppVersion("2.0");
		main(0);
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("有更新，正在帮您下载，请稍候...", shadowOf(dialog).getTitle());
		AppHost.waitFor(() -> !dialog.isShowing());
		// The progress maximum is 8, the length of "hjsx 2.0", and the progress reaches it, so the
		// whole download was counted.
		assertEquals("hjsx 2.0".length(), dialog.getMax());
		assertEquals(dialog.getMax(), dialog.getProgress());
		// The placeholder APK is not signed like the installed app: it is deleted, not installed.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "xishaishai/download/xishaishai.apk").exists());
		// No installer activity is started.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void updateNeedsNetworkAndStorage() throws Exception {
		server.setAppVersion("2.0");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		main(0);
		finishAsyncTasks();
		// Without a network the check shows no dialog at all.
		assertNull(ShadowDialog.getLatestDialog());

		shadowOf(cm).setActiveNetworkInfo(network);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		main(0);
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		AppHost.waitFor(() -> !dialog.isShowing());
		// With storage removed the dialog still appears, but its progress stays at 0 and nothing
		// is installed.
		assertEquals(0, dialog.getProgress());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void pushBindsShowsMessageAndTapOpensMainScreen() throws Exception {
		AppHost.loginAs(server, "13800000003", "钱七");
		ActivityController<MainActivity> main = main(0);
		// Binding sends one record to the server with the user id, both push ids and device type
		// "1", and sets the local bound flag.
		AppHost.waitFor(() -> server.bindings().size() == 1);
		Map<String, String> binding = server.bindings().get(0);
		assertEquals("13800000003", binding.get("uId"));
		assertFalse(binding.get("pushUserId").isEmpty());
		assertFalse(binding.get("pushChannelId").isEmpty());
		assertEquals("1", binding.get("deviceType"));
		assertTrue(BindUtils.isBound(app));

		// A JSON message with a title and a description gives one notification whose text is the
		// description.
		push("message", "message", "{\"title\":\"掌上课堂\",\"description\":\"新课上线\"}");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("新课上线", shadowOf(shown.get(0)).getContentText());

		shown.get(0).contentIntent.send();
		ShadowLooper.idleMainLooper();
		// Tapping the notification while the main screen is alive starts nothing; once the screen
		// is destroyed, the same tap starts MainActivity.
		assertNull(shadowOf(app).getNextStartedActivity());
		main.pause().stop().destroy();
		shown.get(0).contentIntent.send();
		ShadowLooper.idleMainLooper();
		assertEquals(MainActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// An unbind with error code 0 clears the bound flag.
		push("unbind", "errorCode", 0);
		assertFalse(BindUtils.isBound(app));
	}

	@Test
	public void pushIgnoresFailedBindAndBadMessages() throws Exception {
		// A bind with a nonzero error code sets no flag and sends nothing. A message that is not
		// JSON, or that lacks a description, shows no notification.
		push("bind", "errorCode", 30607);
		assertFalse(BindUtils.isBound(app));
		assertTrue(server.bindings().isEmpty());

		push("message", "message", "新课上线");
		push("message", "message", "{\"title\":\"掌上课堂\"}");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

		BindUtils.setBindFlag(app, true);
		// An unbind that reports an error leaves the flag set.
		push("unbind", "errorCode", 30607);
		assertTrue(BindUtils.isBound(app));
	}

	@Test
	public void backKeyPopsPagesThenAsksToPressAgain() throws Exception {
		AppHost.loginAs(server, "13800000002", "赵六");
		MainActivity main = main(0).get();
		AppHost.tab(main, 2);
		MyCourse myCourse = (MyCourse) main.getSupportFragmentManager().findFragmentByTag("我的课程");
		TextView myTitle = (TextView) main.findViewById(R.id.my_course_tv_title);
		main.findViewById(R.id.menu_btn_setup).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("我的设置", myTitle.getText().toString());
		// canGoBack is false while a sub page is shown. Back then returns true, pops the page and
		// restores the tab's title.
		assertFalse(myCourse.canGoBack());
		assertTrue(back(main));
		assertTrue(myCourse.canGoBack());
		assertEquals("我的课程", myTitle.getText().toString());

		AppHost.tab(main, 4);
		Tutorial tutorial = (Tutorial) main.getSupportFragmentManager().findFragmentByTag("学习指南");
		GridView grid = (GridView) main.findViewById(R.id.tutorial_menu_gridView);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ShadowLooper.idleMainLooper();
		assertFalse(tutorial.canGoBack());
		// another key leaves the page alone
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(tutorial.canGoBack());
		assertTrue(back(main));
		assertTrue(tutorial.canGoBack());
		assertEquals("学习指南", ((TextView) main.findViewById(R.id.tutorial_tv_title)).getText().toString());
		// Popping pages shows no toast; only Back on a tab's top page does.
		assertEquals(0, ShadowToast.shownToastCount());

		// A second press within 2 s would end the process (System.exit), so only the first-press
		// state is pressed here: once, and again after 2 s of wall-clock time (System.currentTimeMillis).
		assertTrue(back(main));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2100);
		assertTrue(back(main));
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
	}

	private static boolean back(MainActivity main) {
		// The return value of onKeyDown tells whether the key was handled; idling afterwards runs
		// any work the handler posted.
		boolean handled = main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		return handled;
	}

	@Test
	public void crashLogIsAppendedAndClearedAfterAWeek() throws Exception {
		// The handler ends the process after this (System.exit), so its save step is called alone.
		Method save = CrashHandler.class.getDeclaredMethod("saveCrashLog", Throwable.class);
		save.setAccessible(true);
		File log = new File("/sdcard/hjsx/err.log");
		log.delete();
		save.invoke(CrashHandler.getInstance(), new IllegalStateException("first crash"));
		save.invoke(CrashHandler.getInstance(), new IllegalStateException("second crash"));
		String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		// The first line of the log holds the time the log was begun, in milliseconds; entries are
		// appended below it in crash order.
		long begin = Long.parseLong(text.substring(0, text.indexOf('\n')));
		assertTrue(Math.abs(System.currentTimeMillis() - begin) < 60000);
		assertTrue(text.indexOf("first crash") > 0 && text.indexOf("second crash") > text.indexOf("first crash"));

		long day = 24 * 60 * 60 * 1000L;
		try (FileWriter w = new FileWriter(log)) {
			// A log begun six days ago is appended to.
			w.write((System.currentTimeMillis() - 6 * day) + "\nold\n");
		}
		save.invoke(CrashHandler.getInstance(), new IllegalStateException("third crash"));
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("third crash"));
		try (FileWriter w = new FileWriter(log)) {
			// A log begun eight days ago is cleared, leaving a length of 0, so the limit falls
			// between six and eight days.
			w.write((System.currentTimeMillis() - 8 * day) + "\nold\n");
		}
		save.invoke(CrashHandler.getInstance(), new IllegalStateException("fourth crash"));
		assertEquals(0, log.length());
	}
}
