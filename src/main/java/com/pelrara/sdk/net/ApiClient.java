package com.pelrara.sdk.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the update check and the APK download; call it off the UI thread.
 */
public final class ApiClient {

    private static final ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * The body of a GET of url, or null when the request fails.
     */
    public String getUpdateInfo(String url) {
        // A failed connect and a failed read both end as null.
        HttpURLConnection conn = openGetConnection(url);
        if (conn == null) {
            return null;
        }
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream. The loop also stops on 0.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on success and on failure alike.
            conn.disconnect();
        }
    }

    /**
     * A connected GET of url, ready for getInputStream, or null when it cannot be opened.
     */
    public HttpURLConnection openGetConnection(String url) {
        // The caller owns the returned connection and must disconnect it. An HTTP error status
        // makes getInputStream throw later.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            // Connecting here makes connection errors show up as null instead of at the first
            // read.
            conn.connect();
            return conn;
        } catch (IOException e) {
            return null;
        }
    }
}
