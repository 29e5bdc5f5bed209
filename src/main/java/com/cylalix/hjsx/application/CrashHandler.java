/*
 * Catches uncaught exceptions for the whole app, appends a timestamped stack trace to err.log
 * under /sdcard/hjsx/, then ends the process. init must run first: it records the previous default
 * handler and the context used to reach the download manager. Each save keeps the log bounded by
 * size and by age. The age check reads a millisecond timestamp from the file's first line and
 * hands the clearing to LogCleanupTask.
 */
package com.cylalix.hjsx.application;

import android.content.Context;

import com.cylalix.hjsx.util.DownloadManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

public final class CrashHandler implements UncaughtExceptionHandler {
	/**
	 * The instance is created eagerly when the class loads; the private constructor keeps it the
	 * only one.
	 */
	private static CrashHandler INSTANCE = new CrashHandler();
	private Context context;
	private UncaughtExceptionHandler defaultHandler;
	StringBuffer logBuffer = new StringBuffer();

	private CrashHandler() {
		// DO NOTHING
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * Each entry starts with the current milliseconds on its own line, followed by the formatted
	 * time and the stack trace. Any I/O or parse failure is printed and swallowed, and the method
	 * returns true either way.
	 */
	private boolean saveCrashLog(Throwable e) {
		StringBuilder sb = new StringBuilder();
		sb.append(System.currentTimeMillis()).append('\n');
		String time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ")
				.format(new Date(System.currentTimeMillis()));
		sb.append(time);
		final Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		e.printStackTrace(pw);
		sb.append(writer.toString()).append("\n");
		FileOutputStream fos;
		try {
			File sdCard = new File("/sdcard/hjsx/");
			if (!sdCard.exists())
				sdCard.mkdirs();
			File errFile = new File(sdCard, "err.log");
			if (!errFile.exists())
				errFile.createNewFile();
			fos = new FileOutputStream(errFile, true);
			fos.write(sb.toString().getBytes());
			fos.close();
			// 判断文件大小是否超过1M，超过则清空
			// 当前文件大小（字节数）除以1024得到KB数值，再除以1024得到MB数值
			int size = (int) (errFile.length() / 1024);
			// The size is in whole KB, by integer division. For example, 1,049,600 bytes gives
			// 1025, which exceeds 1024 and clears the file.
			if (size > 1024) {
				boolean isDeleted = errFile.delete();
				if (!isDeleted) {
					FileOutputStream fo = new FileOutputStream(errFile);
					fo.write(" ".getBytes());
					fo.close();
				} else {
					if (!errFile.exists())
						errFile.createNewFile();
				}
			}

			// 缓存记录上次日志分析时间，如果时间超过一星期则删除日志
			FileReader fr = new FileReader(errFile);
			BufferedReader br = new BufferedReader(fr);
			String firstLine = br.readLine();
			br.close();
			// The first line is expected to be the milliseconds written by the oldest entry since
			// the file was last emptied, so diff measures that entry's age.
			Long beginTime = Long.valueOf(firstLine.trim());
			Long nowTime = System.currentTimeMillis();
			// 日志清理任务
			TimerTask task = new LogCleanupTask(this,
					errFile);
			// The threshold is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which fits in an int. The
			// task runs directly on this thread; it is not scheduled on a Timer.
			long diff = nowTime - beginTime;
			// 一星期清理一次
			if (diff >= 7 * 24 * 60 * 60 * 1000)
				task.run();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return true;
	}

	/**
	 * init, 初始化，把当前对象设置成UncaughtExceptionHandler处理器
	 */
	public void init(Context ctx) {
		context = ctx;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	public void uncaughtException(Thread thread, Throwable ex) {
		// The previous handler is only called for a null throwable. Every real exception is
		// logged, the download states are reset, and the process is killed.
		if (ex == null && defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
		else {
			saveCrashLog(ex);
			// 退出前重置状态
			DownloadManager instance = DownloadManager.getInstance(context,
					null, null);
			if (instance != null)
				instance.resetStates();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}
}
