/*
 * Holds global static download settings: an enabled switch and a thread count.
 */
package com.cylalix.hjsx.util;

public final class DownloadConfig {
	public static boolean enabled = true;
	public static int threadCount;


}
