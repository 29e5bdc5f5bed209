/*
 * Runs an HTTP server bound to localhost that hands each accepted socket to its own
 * ConnectionWorker and publishes its base URL through LocalServerAddress. It tries port 7766 first
 * and falls back to 6655. Requests are routed to M3u8Handler, TsHandler or ZipHandler. All three
 * are built from localDir inside run, so setLocalDir must be called before start. shutdown stops
 * the accept loop by closing the socket from another thread.
 */
package com.cylalix.hjsx.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

import com.cylalix.hjsx.network.LocalServerAddress;

/*
 * HTTP服务器
 * */
public final class LocalHttpServer extends Thread {
	private int port;//端口号
	/**
	 * Read only between accepts, so a blocked accept is ended by closing serverSocket, not by this
	 * flag.
	 */
	private boolean running;
	private String localDir;
	ServerSocket serverSocket;

	//构造函数
	public LocalHttpServer() {
		running = false;
		serverSocket = null;
		port = 7766;
	}

	//关闭函数
	public final void shutdown() {
		running = false;
		try {
			if (serverSocket != null) {
				// Closing the socket unblocks accept in run, which then throws and ends the loop.
				serverSocket.close();
				serverSocket = null;
				localDir = null;
			}
			return;
		} catch (IOException ioexception) {
			return;
		}
	}

	public final void setLocalDir(final String dir) {
		localDir = dir;
	}
	
	public final void run(){
		try{
			try{
				try{
					//开启本地服务器
					serverSocket = new ServerSocket(port, 0, InetAddress.getByName("localhost"));//7766
					String temp = "http://localhost:" + port;
					LocalServerAddress.setUrl(temp);
				
				}catch (IOException firstError) {
					// 端口被占用时改用备用端口
					try {
						serverSocket = new ServerSocket( 6655, 0, InetAddress.getByName("localhost"));
						String temp = "http://localhost:6655";
						LocalServerAddress.setUrl(temp);
						System.out.println("while creating the socket,occurs an error");
					} catch (IOException ioexception) {
						// If the fallback port is also taken, the error reaches the outer
						// IOException catch, and run ends with running set to false.
						throw ioexception;
					}
				 
				}
					
					BasicHttpProcessor basichttpprocessor = new BasicHttpProcessor();
					basichttpprocessor.addInterceptor(new ResponseDate());
					basichttpprocessor.addInterceptor(new ResponseServer());
					basichttpprocessor.addInterceptor(new ResponseContent());
					basichttpprocessor.addInterceptor(new ResponseConnControl());
					
					HttpService httpservice = new HttpService(basichttpprocessor,
											new DefaultConnectionReuseStrategy(),
											new DefaultHttpResponseFactory());
					
					HttpParams httpparams = new BasicHttpParams();
					
					// With a 5000 ms socket timeout, a connection that stays idle that long makes
					// its worker's handleRequest throw, and the worker then shuts the connection.
					httpparams
							.setIntParameter("http.socket.timeout", 5000) 
							.setIntParameter("http.socket.buffer-size", 8192)
							.setBooleanParameter("http.connection.stalecheck", false) 
							.setBooleanParameter("http.tcp.nodelay", true)
							.setParameter("http.origin-server", "WebServer/1.1");
					httpservice.setParams(httpparams);
					HttpRequestHandlerRegistry httprequesthandlerregistry = new HttpRequestHandlerRegistry();
					
					// The registry matches the request path against these patterns, and "*"
					// catches every path that the two suffix patterns do not.
					httprequesthandlerregistry.register("*..m3u8",new M3u8Handler(localDir));
					httprequesthandlerregistry.register("*..ts",
							new TsHandler(localDir));
					
					httprequesthandlerregistry.register("*",
							new ZipHandler(localDir));
					
					httpservice.setHandlerResolver(httprequesthandlerregistry);
					running = true;
					do {
						if (!running || Thread.interrupted()) {
							break;
						}
						Socket socket = serverSocket.accept();
						DefaultHttpServerConnection defaulthttpserverconnection = new DefaultHttpServerConnection();
						defaulthttpserverconnection.bind(socket, httpparams);
						ConnectionWorker connectionworker = new ConnectionWorker(httpservice, defaulthttpserverconnection);
						// Daemon workers do not keep the JVM from exiting.
						connectionworker.setDaemon(true);
						connectionworker.start();
					} while (true);

			} catch (IOException e) {
				running = false;
				e.printStackTrace();
			}
		}catch(Throwable throwable){
			try {
				if (serverSocket != null) {
					serverSocket.close();
					serverSocket = null;
				}
			} catch (IOException ioexception) {
			}
			throw throwable;
		}
		// Reached when the loop breaks on an interrupt or on running being false; it closes the
		// socket if it is still open.
		try {
			if (serverSocket != null) {
				serverSocket.close();
				serverSocket = null;
			}
		} catch (IOException ioexception) { 
		}
	}
}
