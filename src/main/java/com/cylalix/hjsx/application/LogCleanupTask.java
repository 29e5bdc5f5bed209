/*
 * Empties the crash log. It deletes err.log and recreates it empty in the same folder, or, if the
 * delete fails, overwrites the file with a single space. CrashHandler calls it directly once the
 * first entry is a week old. Exceptions are printed and not rethrown.
 */
package com.cylalix.hjsx.application;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TimerTask;

final class LogCleanupTask extends TimerTask {
	final CrashHandler handler;
	private final File errFile;

	LogCleanupTask(CrashHandler handler, File errFile) {
		this.handler = handler;
		this.errFile = errFile;
	}

	public void run() {
		try {
			boolean isDeleted = errFile.delete();
			if (isDeleted) {
				// After a delete, an empty replacement file is created where the log was.
				File sdCard = errFile.getParentFile();
				if (!sdCard.exists())
					sdCard.mkdirs();
				File file = new File(sdCard, "err.log");
				if (!file.exists())
					file.createNewFile();
			} else {
				FileOutputStream fo = new FileOutputStream(errFile);
				fo.write(" ".getBytes());
				fo.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
