package com.cylalix.hjsx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.util.DownloadConfig;
import com.cylalix.hjsx.view.DownloadCourseListView;
import com.cylalix.hjsx.view.LocalCourseView;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.StubServer;

/**
 * Does the host's part around the app in tests and in the start class: starts the stand-in back
 * end, clears the app's process-wide state between tests and starts the application again (a phone
 * starts a new process, with its SD card mounted), runs the services and activities that the app
 * starts, and waits for its worker threads.
 */
public final class AppHost {

	/**
	 * Names are relative to com.cylalix.hjsx. Static state in a class not listed here leaks
	 * between tests.
	 */
	static final String[] SINGLETONS = { "util.AppPrefs", "ads.AppPrefs", "database.CourseDbOpenHelper",
			"util.DownloadManager", "util.ActivityStack", "network.LocalServerAddress", "DownloadListManager",
			"view.CourseListView", "view.LocalCourseView", "view.DownloadCourseListView", "view.CollectView" };

	private static final Map<Class<?>, ServiceController<?>> services = new HashMap<>();

	private AppHost() {
	}

	/** Starts the stand-in server once, clears its state and the app's singletons. */
	static StubServer fresh() throws Exception {
		StubServer server = StubServer.start();
		server.reset();
		// Services from the previous test are destroyed before the application is created again.
		for (ServiceController<?> service : services.values()) {
			service.destroy();
		}
		services.clear();
		for (String name : SINGLETONS) {
			for (Field f : Class.forName("com.cylalix.hjsx." + name).getDeclaredFields()) {
				// Final and primitive statics are skipped. Primitive flags are reset by the
				// explicit calls below.
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
						&& !f.getType().isPrimitive()) {
					f.setAccessible(true);
					// List fields get an empty ArrayList so code that expects a non-null list
					// keeps working. Other types become null.
					f.set(null, f.getType() == List.class ? new ArrayList<Object>() : null);
				}
			}
		}
		com.cylalix.hjsx.ads.AppPrefs.setReady(false);
		DownloadCourseListView.setShowingEmpty(true);
		LocalCourseView.setEmpty(true);
		DownloadConfig.enabled = true;
		DownloadConfig.threadCount = 0;
		// Set before onCreate so startup sees mounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Calling onCreate again is this test's equivalent of a fresh process start.
		RuntimeEnvironment.getApplication().onCreate();
		return server;
	}

	/** Lets the test answer one path itself (an error reply, a dropped connection) until closed. */
	static AutoCloseable answer(StubServer server, String path, HttpHandler handler) throws Exception {
		Field field = StubServer.class.getDeclaredField("http");
		field.setAccessible(true);
		HttpServer http = (HttpServer) field.get(server);
		// createContext throws if the path already has a handler, so each answer must be closed
		// before the same path is answered again.
		http.createContext(path, handler);
		// Closing removes the handler.
		return () -> http.removeContext(path);
	}

	/**
	 * Lets the test answer one path with this body, or drop the connection (no network) when it is
	 * null, until closed.
	 */
	static AutoCloseable answer(StubServer server, String path, String body) throws Exception {
		return answer(server, path, ex -> {
			// A null body closes the exchange without headers, so the client sees the connection
			// drop.
			if (body != null) {
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				ex.sendResponseHeaders(200, bytes.length);
				ex.getResponseBody().write(bytes);
			}
			ex.close();
		});
	}

	/**
	 * Registers the phone with the stand-in and signs it in as the login dialog does: userCheck
	 * sends the SMS password, userLogin opens the session, and the app's prefs keep the user.
	 */
	static void loginAs(StubServer server, String phone, String name) {
		// The mail is the phone plus "@mail.example", which the account tests expect.
		server.register(phone, name, phone + "@mail.example");
		HttpClient2.init();
		HttpClient2.post("http://server.example/bam/api/userCheck", List.of("userId", "deviceId", "appType"),
				List.of(phone, "", "android"));
		HttpClient2.post("https://s003.learning.example/HJBAM/api/userLogin",
				List.of("userId", "password", "deviceId", "appType"), List.of(phone, server.lastSms(phone), "", "android"));
		AppPrefs.getInstance(RuntimeEnvironment.getApplication()).saveLogin(name, phone, "1", "2014-01-01");
	}

	/** Idles the main looper until the condition holds, letting worker threads run between. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Gives up after 10 s.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Sleeping gives worker threads time to run between checks.
			Thread.sleep(20);
		}
	}

	/** Taps the main screen's tab and lets it show. */
	static void tab(MainActivity main, int index) {
		main.tabHost.getTabWidget().getChildTabViewAt(index).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Starts the next activity that the app asked for, as the phone would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// getNextStartedActivity removes the intent it returns, so each call starts a different
		// activity.
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Null when the app started no activity.
		if (intent == null) {
			return null;
		}
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Runs every service that the app asked to start, as the phone would: a start while the service
	 * lives reaches the running one again.
	 */
	@SuppressWarnings("unchecked")
	static void runServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Class<Service> cls = (Class<Service>) Class.forName(intent.getComponent().getClassName());
			// An existing controller is reused, so onCreate runs once and later starts reach the
			// running service.
			ServiceController<?> service = services.get(cls);
			if (service == null) {
				service = Robolectric.buildService(cls, intent).create();
				services.put(cls, service);
			}
			service.withIntent(intent).startCommand(0, 1);
		}
	}

	/** Saves a PNG of the activity's window under target/screens/. */
	static void screenshot(Activity activity, String name) throws Exception {
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the window's size, so the window must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory.
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
