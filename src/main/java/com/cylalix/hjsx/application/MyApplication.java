/*
 * At process start, stores the device id and the app version name in AppPrefs, then installs
 * CrashHandler as the default uncaught exception handler.
 */
package com.cylalix.hjsx.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.baidu.frontia.FrontiaApplication;
import com.cylalix.hjsx.util.AppPrefs;

public class MyApplication extends FrontiaApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		// 获得IMEI标识
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		AppPrefs.getInstance(this).setDeviceId(tm.getDeviceId());

		// 获得apk版本名称
		PackageInfo pInfo = null;
		try {
			pInfo = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The crash handler is installed only at the end of onCreate, so any exception thrown
		// before that point goes to the previously installed default handler.
		String version = pInfo.versionName;
		AppPrefs.getInstance(this).setVersion(version);

		// 创建全局异常捕获类单例
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 初始化
		crashHandler.init(getApplicationContext());
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// System.gc only asks the runtime for a collection; it does not force one.
		System.gc();
	}
}
