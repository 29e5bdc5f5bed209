/*
 * Answers a playlist request with a 200 response whose body is the file at dir, which
 * M3u8ContentProducer streams later.
 */
package com.cylalix.hjsx.server;

import java.io.File;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public final class M3u8Handler implements HttpRequestHandler {
	private String dir;

	public M3u8Handler(String dir) {
		this.dir = dir;
	}

	public final void handle(final HttpRequest request,	final HttpResponse response, final HttpContext context) {
		String uri = request.getRequestLine().getUri();
		// Drops the last six characters, which matches the registered "..m3u8" suffix:
		// "/video..m3u8" gives "/video", which is sent back as the Location header.
		String vid = uri.substring(0, uri.length() - 6);
		File file = new File(dir);

		EntityTemplate body = new EntityTemplate(new M3u8ContentProducer(this,file));
		response.setStatusCode(HttpStatus.SC_OK);
		response.setHeader("Content-Type", "application/octet-stream");
		// Names the download after the last element of dir plus ".m3u8".
		String temp = "attachment;filename=" + file.getName() + ".m3u8";
		response.addHeader("Content-Disposition", temp);
		response.addHeader("Location", vid);
		response.setEntity(body);
	}
}
