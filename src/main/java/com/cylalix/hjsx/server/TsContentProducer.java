/*
 * Copies the given file to the response stream in chunks of up to 1 MiB, flushing each chunk,
 * until read returns -1. A missing file or a read error is printed instead of thrown, which leaves
 * the body empty or cut short.
 */
package com.cylalix.hjsx.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.ContentProducer;

final class TsContentProducer implements ContentProducer {
	private final File file;
	final TsHandler handler;

	TsContentProducer(TsHandler handler, File file) {
		this.handler = handler;
		this.file = file;
	}

	public final void writeTo(OutputStream outputstream) {
		try (FileInputStream fileinputstream = new FileInputStream(file)) {
			byte[] buffer = new byte[1048576];
			do {
				int i = fileinputstream.read(buffer);
				if (i == -1) {
					break;
				}
				outputstream.write(buffer, 0, i);
				outputstream.flush();
			} while (true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
