/*
 * Answers a segment request with a 200 response whose body is the file at dir, which
 * TsContentProducer writes when the entity is sent.
 */
package com.cylalix.hjsx.server;

import java.io.File;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public final class TsHandler implements HttpRequestHandler {
	private String dir;

	public TsHandler(String dir) {
		this.dir = dir;
	}

	public final void handle(final HttpRequest httpRequest,
			final HttpResponse httpResponse, final HttpContext context) {
		String uri = httpRequest.getRequestLine().getUri();
		// Removes the last four characters, the "..ts" suffix this handler is registered for, so
		// "/seg1..ts" becomes "/seg1", which is used as the Location header.
		String vid = uri.substring(0, uri.length() - 4);
		File file = new File(dir);

		EntityTemplate body = new EntityTemplate(new TsContentProducer(this,file));
		httpResponse.setStatusCode(HttpStatus.SC_OK);
		httpResponse.setHeader("Content-Type", "application/octet-stream");
		// The filename is the last element of dir plus ".ts".
		String temp = "attachment;filename=" + file.getName() + ".ts";
		httpResponse.addHeader("Content-Disposition", temp);
		httpResponse.addHeader("Location", vid);
		httpResponse.setEntity(body);
	}
}
