/*
 * Reads string values from the app's manifest meta-data. It also keeps a bound/unbound flag in the
 * default shared preferences under "bind_flag", stored as the string "ok" or "not".
 */
package com.cylalix.hjsx.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * 参数服务类
 */

public final class BindUtils
{
    public static String value = "";
	/**
	 * 获取配置参数
	 */
	public static String getMetaData(Context context, String key)
	{
		String value = null;
		if (context != null && key != null)
		{
			try
			{
				// Any failure leaves value null, so the caller gets null when context or key is
				// null, the package is not found, there is no meta-data bundle, or the key holds
				// no string.
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				Bundle bundle = null;
				if(ai != null)
				{
					bundle = ai.metaData;
				}
				if (bundle != null)
				{
					value = bundle.getString(key);
				}
			}catch(PackageManager.NameNotFoundException e)
			{
			}
		}
		return value;
	}
	/**
	 * 设置是否绑定
	 * @param bindFlag  true 保存 "ok"，false 保存 "not"
	 */
	public static void setBindFlag(Context context, boolean bindFlag)
	{
		String param = bindFlag?"ok":"not";
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("bind_flag", param);
		// commit writes synchronously, so an isBound call made right after sees the new flag.
		editor.commit();
	}
	/**
	 * 返回是否已绑定
	 */
	public static boolean isBound(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String bindFlag = prefs.getString("bind_flag", "");
		// A missing flag reads as the empty string and so counts as unbound; the match ignores
		// case.
		return "ok".equalsIgnoreCase(bindFlag);
	}
	
}
