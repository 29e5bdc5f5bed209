/*
 * Android service that owns the LocalHttpServer thread. It creates the thread in onCreate,
 * restarts it on each start command with the "sdlocal" path, and shuts it down in onDestroy.
 */
package com.cylalix.hjsx.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cylalix.hjsx.network.LocalServerAddress;

/*
 * 服务类
 * */
public class WebService extends Service {
	private LocalHttpServer server;
	public static String sdcardPath;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			// A null intent leaves the current server untouched.
			return super.onStartCommand(intent, flags, startId);
		}

		// 本地文件路径
		sdcardPath = intent.getStringExtra("sdlocal");

		// Clears the published address until the new server binds and sets it again.
		LocalServerAddress.setUrl(null);
		// A Thread can be started only once, so a thread that has already run is shut down and
		// replaced.
		if (server.getState() != Thread.State.NEW) {
			server.shutdown();
			server = new LocalHttpServer();
		}
		server.setLocalDir(sdcardPath);
		server.setDaemon(true);
		server.start();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {//只执行一次
		super.onCreate();
		server = new LocalHttpServer();
	}

	@Override
	public void onDestroy() {
		server.shutdown();
		super.onDestroy();
	}
}
