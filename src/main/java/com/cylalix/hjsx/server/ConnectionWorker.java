/*
 * Serves HTTP requests on one accepted connection until the thread is interrupted, the connection
 * closes or an error occurs, and then shuts the connection down. Each request goes to the shared
 * HttpService, and one context is reused for the whole life of the connection.
 */
package com.cylalix.hjsx.server;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpService;

public final class ConnectionWorker extends Thread {
	private final HttpServerConnection httpServerConnection;
	private final HttpService httpService;

	public ConnectionWorker(final HttpService httpService,
			final HttpServerConnection httpServerConnection) {
		super();
		this.httpService = httpService;
		this.httpServerConnection = httpServerConnection;
	}

	public final void run() {
		BasicHttpContext basichttpcontext = new BasicHttpContext();
		try {
			try {
				do {
					// This check runs before each request, so an interrupt takes effect only
					// between requests and never during one.
					if (Thread.interrupted() || !httpServerConnection.isOpen()) {
						break;
					}
					httpService.handleRequest(httpServerConnection,basichttpcontext);
				} while (true);
			} catch (ConnectionClosedException connectionclosedexception) {
				System.err.println("Client closed connection");
				return;
			} catch (IOException ioexception) {
				System.err.println((new StringBuilder()).append("I/O error: ")
						.append(ioexception.getMessage()).toString());
				return;
			} catch (HttpException httpexception) {
				System.err.println((new StringBuilder())
						.append("Unrecoverable HTTP protocol violation: ")
						.append(httpexception.getMessage()).toString());
				return;
			}
		} finally {
			// Runs on every exit path, including the returns in the catch blocks.
			try {
				httpServerConnection.shutdown();
			} catch (IOException ignored) {
			}
		}
	}
}
