/*
 * Fallback handler that serves the zip entry named by the request path from the archive at dir
 * through ZipContentProducer, after dropping any "/?pptid=" part.
 */
package com.cylalix.hjsx.server;

import java.io.File;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public final class ZipHandler implements HttpRequestHandler {
	private String dir;

	public ZipHandler(String dir) {
		this.dir = dir;
	}

	public final void handle(final HttpRequest httpRequest,
			final HttpResponse httpResponse, final HttpContext context) {
		String vid = httpRequest.getRequestLine().getUri();
		
		// "/a/b.ts/?pptid=3" becomes "/a/b.ts", and this trimmed path goes both to the producer
		// and to the Location header.
		if( vid.contains("/?pptid="))
			vid = vid.substring(0, vid.indexOf("/?pptid="));
		
		File file = new File(dir);
		EntityTemplate body = new EntityTemplate(new ZipContentProducer(this, vid, file));
		// Takes the extension from the last dot, so "/a/b.ts" gives ".ts"; a path with no dot
		// makes substring(-1) throw.
		String conFileType = vid.substring(vid.lastIndexOf("."));
		httpResponse.setStatusCode(HttpStatus.SC_OK);
		httpResponse.setHeader("Content-Type", "application/octet-stream");
		String temp = "attachment;filename=" + file.getName() + conFileType;
		httpResponse.addHeader("Content-Disposition", temp);
		httpResponse.addHeader("Location", vid);
		httpResponse.setEntity(body);
	}
}
