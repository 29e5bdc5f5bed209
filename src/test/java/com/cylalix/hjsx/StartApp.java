package com.cylalix.hjsx;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): starts the stand-in back end, then lets Robolectric start the
 * app as a phone would (MyApplication, then the launcher LogoActivity), runs the splash through to
 * the screen it leads to, saves a PNG of each screen under target/screens/ and prints each
 * activity reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppHost.fresh();
		Activity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();
		int n = 0;
		// AppHost.next() gives null once no further activity was started, which ends the loop.
		while (activity != null) {
			System.out.println("Reached " + activity.getClass().getSimpleName());
			AppHost.screenshot(activity, ++n + "-" + activity.getClass().getSimpleName());
			// Services started by the screen, such as the banner download, run before the clock
			// moves.
			AppHost.runServices();
			// 10 s of clock covers the splash's 3 s wait.
			ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
			activity = AppHost.next();
		}
	}
}
