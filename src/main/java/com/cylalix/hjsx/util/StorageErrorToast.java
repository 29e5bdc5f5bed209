/*
 * Runnable that DownloadThread posts when the zip file cannot be created; it shows a storage-space
 * warning toast in the thread's context.
 */
package com.cylalix.hjsx.util;

import android.widget.Toast;

final class StorageErrorToast
	implements Runnable
{
	final DownloadThread thread;

	StorageErrorToast(DownloadThread downloadThread)
	{
		thread = downloadThread;
	}

	public final void run()
	{
        Toast.makeText(thread.context, "无法下载,可能是存储空间不足!",Toast.LENGTH_SHORT).show();
	}
}
