/*
 * Writes out the entry of the zip archive at file whose name, with a leading "/", matches uri. A
 * uri containing ".key" is matched case-sensitively and its bytes pass through DesCipher.decrypt,
 * while any other uri is matched ignoring case and copied as is. Every matching entry is written,
 * in archive order, and when nothing matches the body stays empty. Errors are printed, not thrown.
 */
package com.cylalix.hjsx.server;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.entity.ContentProducer;

import com.cylalix.hjsx.crypto.DesCipher;

final class ZipContentProducer implements ContentProducer {
	private final String uri;
	private final File file;

	final ZipHandler handler;

	ZipContentProducer(final ZipHandler handler, final String uri, final File file) {
		this.handler = handler;
		this.uri = uri;
		this.file = file;
	}

	public final void writeTo(final OutputStream outputstream) {
		// Any uri with ".key" anywhere in it takes this branch, for example "/a.key" or
		// "/x.keyframe.ts".
		if(uri.contains(".key")){
			// 密钥文件需解密后输出
			// Closing the zip file also closes the entry streams opened from it.
			try (ZipFile zipfile = new ZipFile(file)) {
				Enumeration<? extends ZipEntry> enumeration = zipfile.entries();
				do{
					if (!enumeration.hasMoreElements()){
						break;
					}
					ZipEntry zipentry = enumeration.nextElement();
					
					if (("/" + zipentry.getName()).equals(uri)) {
						InputStream inputstream = zipfile.getInputStream(zipentry);
						byte[] buffer = new byte[1048576];
						
						do{
							int j = inputstream.read(buffer);
							if (j == -1)
								break;
							// Copies exactly the j bytes just read, so decrypt never sees leftover
							// bytes from an earlier, longer read.
							byte[] result = new byte[j];
							for(int i = 0; i < j; i++){
								result[i] = buffer[i];
							}
							
							// Each chunk is decrypted on its own, and the result can differ in
							// length from j, which is why result.length is what gets written.
							result = DesCipher.decrypt(result);
							
							outputstream.write(result, 0, result.length);
							outputstream.flush();
						} while (true);
						inputstream.close();
					}
				} while (true);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			// Closing the zip file also closes the entry streams opened from it.
			try (ZipFile zipfile = new ZipFile(file)) {
				Enumeration<? extends ZipEntry> enumeration = zipfile.entries();
				
				do {
					if (!enumeration.hasMoreElements()){
						break;
					}
					ZipEntry zipentry = enumeration.nextElement();
					// The match ignores case, so uri "/Seg1.TS" matches entry "seg1.ts".
					if (("/" + zipentry.getName()).toLowerCase().equals(uri.toLowerCase())) {
						InputStream inputstream = zipfile.getInputStream(zipentry);
						byte[] buffer = new byte[1048576];
						do {
							int j = inputstream.read(buffer);
							if (j == -1)
								break;
							outputstream.write(buffer,0,j);
							outputstream.flush();
						} while (true);
						inputstream.close();
					}
				} while (true);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
