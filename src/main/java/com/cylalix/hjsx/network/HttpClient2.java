/*
 * Holds one Apache HttpClient that init builds over a thread-safe connection manager and that
 * every request helper and download use, so init must run before any of them. get and post turn
 * the name and value lists into an HttpGet or a form HttpPost and pass it to execute, which
 * returns the whole UTF-8 body or "-2" on any failure. download streams a ranged GET into a file
 * one chunk at a time. Before each write it checks the course's DownloadManager state, and after
 * each write it reports progress to the database, a Handler and the manager.
 */
package com.cylalix.hjsx.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.database.DownloadDao;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.util.DownloadManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * One Apache HttpClient shared by every worker thread. Requests return the UTF-8 body, or "-2" when
 * the request fails.
 */
public final class HttpClient2 {

    /**
     * Null until init runs; the request methods use it with no null check, so a completed init is
     * a precondition for all of them.
     */
    private static DefaultHttpClient client;

    /**
     * Builds the shared client on the first call; later calls keep it.
     */
    public static synchronized void init() {
        // The check runs under the class lock, so first calls racing on several threads still
        // build only one client.
        if (client != null) {
            return;
        }
        try {
            // An empty key store of the default type, created by load with no stream and no
            // password, is handed to the https socket factory.
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", new SystemTrustSocketFactory(trustStore), 443));
            HttpParams params = new BasicHttpParams();
            // Connect and read timeouts are both 20000 ms, and the pool allows at most 10
            // connections per route.
            HttpConnectionParams.setConnectionTimeout(params, 20000);
            HttpConnectionParams.setSoTimeout(params, 20000);
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10));
            client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
        } catch (Exception e) {
            // Any setup failure is rethrown unchecked and leaves client null, so a later init call
            // tries again.
            throw new IllegalStateException(e);
        }
    }

    public static String get(String url) {
        return execute(new HttpGet(url));
    }

    /**
     * GET with the pairs as URL-encoded query; url already ends with "?".
     */
    public static String get(String url, List<String> names, List<String> values) {
        // The encoded pairs are appended straight after url, which must already hold the '?';
        // names [a] with values [x y] give the query a=x+y.
        return execute(new HttpGet(url + URLEncodedUtils.format(pairs(names, values), "UTF-8")));
    }

    /**
     * Form POST in UTF-8; a null value is sent empty.
     */
    public static String post(String url, List<String> names, List<String> values) {
        HttpPost post = new HttpPost(url);
        try {
            // The entity constructor declares an encoding exception; if it is thrown, the request
            // is never sent and the caller gets "-2" as for a network failure.
            post.setEntity(new UrlEncodedFormEntity(pairs(names, values), "UTF-8"));
        } catch (IOException e) {
            return "-2";
        }
        return execute(post);
    }

    public static boolean isNetworkAvailable(Context context) {
        // No active network (null) and a network that is not yet connected both count as
        // unavailable.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Appends url to file from startPos, keeping the download row and the progress current per
     * chunk. Returns "0" when complete, "-2" when paused or failed.
     */
    public String download(Context ctx, String url, String file, String cid, int startPos, Handler h,
            DownloadDao dao, CourseInfo course) {
        // The per-course state of this manager is read before every chunk, and its progress text
        // is set after every chunk.
        DownloadManager manager = DownloadManager.getInstance(null, null, null);
        String userid = AppPrefs.getInstance(ctx).getUserid();
        HttpGet get = new HttpGet(url);
        // The open-ended Range asks for the bytes from startPos onward; a reply status of 300 or
        // more is treated as failure.
        get.setHeader("Range", "bytes=" + startPos + "-");
        RandomAccessFile out = null;
        try {
            HttpResponse response = client.execute(get);
            if (response.getStatusLine().getStatusCode() >= 300) {
                get.abort();
                return "-2";
            }
            HttpEntity entity = response.getEntity();
            // Content length covers only the remaining range, so startPos is added to get the full
            // size: startPos 1000 with 4000 bytes left gives total 5000.
            int total = startPos + (int) entity.getContentLength();
            InputStream in = entity.getContent();
            out = new RandomAccessFile(file, "rw");
            // Seeking keeps the bytes already in the file and writes the new ones after them.
            out.seek(startPos);
            byte[] buffer = new byte[8192];
            int done = startPos;
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Any state other than 0 for this cid ends the transfer with "-2"; abort drops the
                // half-read connection instead of returning it to the pool.
                if (manager.getState(cid) != 0) {
                    get.abort();
                    return "-2";
                }
                try {
                    // A write failure is taken as a storage problem: StorageAlertTask is posted
                    // through h so it runs on the handler's thread, not on this worker.
                    out.write(buffer, 0, len);
                } catch (IOException e) {
                    h.post(new StorageAlertTask(this, ctx));
                    get.abort();
                    return "-2";
                }
                done += len;
                // The row matching cid and userid is rewritten after every chunk, so its stored
                // count tracks the bytes in the file.
                dao.updateDownload(new String[] { file, String.valueOf(done), course.getCid(), String.valueOf(total),
                        course.getName(), course.getLecturer(), course.getDate(), course.getCoverImage(),
                        course.getCid(), course.getUrl(), course.getType(), userid },
                        "cid=? and userid=?", new String[] { course.getCid(), userid });
                // The Handler receives the bytes done in arg1, the total in what and the cid in
                // obj, with arg2 set to 0.
                Message msg = new Message();
                msg.arg2 = 0;
                msg.arg1 = done;
                msg.what = total;
                msg.obj = cid;
                h.sendMessage(msg);
                // The long multiply keeps done*100 from overflowing int; 2500 of 5000 bytes gives
                // "50%/5000".
                manager.setProgress(cid, (int) (done * 100L / total) + "%/" + total);
            }
            return "0";
        } catch (Exception e) {
            get.abort();
            return "-2";
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    private static List<NameValuePair> pairs(List<String> names, List<String> values) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // Names and values are paired by index, so values must be at least as long as names; any
        // extra values are ignored.
        for (int i = 0; i < names.size(); i++) {
            pairs.add(new BasicNameValuePair(names.get(i), values.get(i)));
        }
        return pairs;
    }

    /**
     * Runs the request on the shared client and reads the whole body, which frees the connection.
     */
    private static String execute(HttpRequestBase request) {
        try {
            // Reading the whole body releases the connection to the pool; on failure, abort
            // releases a half-finished request instead.
            return EntityUtils.toString(client.execute(request).getEntity(), "UTF-8");
        } catch (Exception e) {
            request.abort();
            return "-2";
        }
    }
}
