/*
 * Checks for and installs app updates in two passes of the same AsyncTask. In mode "0" it fetches
 * update JSON through ApiClient and, when the server version differs from the current one, starts
 * a new task in mode "1". Mode "1" shows a progress dialog and downloads the APK to
 * xishaishai/download/xishaishai.apk on external storage. After the download it checks that the
 * APK is signed like the installed app before opening the system installer. Android calls
 * onPreExecute, doInBackground, onProgressUpdate and onPostExecute in that order.
 */
package com.pelrara.sdk.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelrara.sdk.net.ApiClient;

public final class VersionLoader extends AsyncTask {

    private Context context;
    private boolean cancelled = false;
    private ProgressDialog progressDialog;
    private String currentVersion;
    /**
     * Selects the behaviour: "0" checks for an update and "1" downloads it. Any other value makes
     * every step do nothing.
     */
    private String mode;
    private boolean showToast = false;

    /**
     * Used by onPostExecute to start the download pass, which does not need currentVersion.
     */
    private VersionLoader(final Context context, final String mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * currentVersion is required in mode "0", where onPostExecute calls equals on it.
     */
    public VersionLoader(final Context context,
                         final String currentVersion, final String mode) {
        this.context = context;
        this.currentVersion = currentVersion;
        this.mode = mode;
        this.showToast = false;
    }

    /**
     * Returns a VersionInfo with null fields when ServiceResponse is absent or JSON null, and
     * returns null only when the text is not valid JSON. optString yields "" for missing keys, so
     * a response without appVersion is treated like one with no information.
     */
    private static VersionInfo parseVersionInfo(final String json) {
        try {
            VersionInfo versionInfo = new VersionInfo();
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("ServiceResponse")) {
                JSONObject serviceObject = jsonObject
                        .getJSONObject("ServiceResponse");
                versionInfo.setVersion(serviceObject
                        .optString("appVersion"));
                versionInfo.setDownLink(serviceObject
                        .optString("downLink"));
                // Only an exact "Y" sets the flag; "y", "N" or a missing key all give false.
                if ("Y".equals(serviceObject.optString("isChange"))) {
                    versionInfo.setChanged(true);
                } else {
                    versionInfo.setChanged(false);
                }
            }
            return versionInfo;
        } catch (JSONException e) {
            Log.e("VersionInfoLoader", "parseJson", e);
        }
        return null;
    }

    /**
     * Reads the signatures of the downloaded archive and of the installed package and requires
     * them to be equal element by element, in the same order. An unreadable archive, missing
     * signatures or a failed lookup of this package returns false.
     */
    private boolean hasSameSigner(final File apk) {
        try {
            PackageManager pm = this.context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(
                    apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(
                    this.context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null
                    || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Runs on the background thread with params[0] as the URL. It returns the raw response in mode
     * "0" and "OK" after the copy loop ends in mode "1". It returns null when there is no URL,
     * storage is not mounted, there is no connection or an I/O error occurs.
     */
    private String fetchOrDownload(final String... params) {
        String ret = null;
        if (params.length > 0) {
            String link = params[0];
            if ("0".equals(this.mode)) {
                ret = ApiClient.getInstance().getUpdateInfo(link);
            } else if ("1".equals(this.mode)) {
                String status = Environment.getExternalStorageState();
                if (status.equals(Environment.MEDIA_MOUNTED)) {
                    String filePath = Environment.getExternalStorageDirectory()
                            + File.separator + "xishaishai/download";
                    Log.d("VersionInfoLoader", "sd filePath is:" + filePath);
                    Log.d("VersionInfoLoader", "download filePath is:" + link);
                    HttpURLConnection urlConn = ApiClient.getInstance()
                            .openGetConnection(link);
                    if (urlConn != null) {
                        int totalLen = 0;
                        FileOutputStream fos = null;
                        InputStream in = null;
                        try {
                            // If the directory cannot be made, opening the stream throws
                            // FileNotFoundException, which is logged and leaves the result null.
                            File path = new File(filePath);
                            if (!path.exists()) {
                                path.mkdirs();
                            }
                            File file = new File(filePath, "xishaishai.apk");
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            // FileOutputStream without append truncates, so an APK left by an
                            // earlier download is overwritten.
                            fos = new FileOutputStream(file);
                            in = urlConn.getInputStream();
                            int fileLength = urlConn.getContentLength();
                            // The dialog's maximum becomes the byte length, so byte-count progress
                            // fills it; it starts at 100 from onPreExecute.
                            progressDialog.setMax(fileLength);
                            Log.d("VersionInfoLoader", "file length is:"
                                    + fileLength);
                            byte[] temp = new byte[1024];
                            int len;
                            // read returns -1 at end of stream, which ends the loop. Each chunk
                            // publishes the running byte total: a 3,000-byte file publishes 1024,
                            // 2048 and 3000.
                            while ((len = in.read(temp)) > 0) {
                                if (cancelled) {
                                    break;
                                }
                                totalLen += len;
                                fos.write(temp, 0, len);
                                publishProgress(new Integer[]{totalLen});
                            }
                            ret = "OK";
                        } catch (FileNotFoundException e) {
                            Log.d("VersionInfoLoader", "未发现要下载的文件！");
                        } catch (IOException e) {
                            Log.d("VersionInfoLoader", "保存下载的文件失败！");
                        } finally {
                            try {
                                if (fos != null) {
                                    fos.close();
                                }
                                if (in != null) {
                                    in.close();
                                }
                            } catch (IOException e) {
                                Log.d("VersionInfoLoader", "保存下载的文件失败！");
                            }
                            // The streams are closed first and then the connection, whether or not
                            // the copy succeeded.
                            urlConn.disconnect();
                        }
                    }
                } else {
                    Log.d("VersionInfoLoader", "SD卡不存在！");
                }
            }
        }
        return ret;
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        // Callers must pass a String[] (execute(new String[]{url})); the Object[] that a plain
        // String argument is wrapped in makes this cast throw ClassCastException.
        return this.fetchOrDownload((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String ret = (String) result;
        // A null response in mode "0" matches neither branch, so a failed request ends without any
        // message.
        if ("0".equals(this.mode) && ret != null) {
            VersionInfo versionInfo = VersionLoader.parseVersionInfo(ret);
            if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getVersion())) {
                // Any difference from the current version counts as an update, including an older
                // server version, because only string equality is compared.
                if (this.currentVersion.equals(versionInfo.getVersion())) {
                    Log.d("VersionInfoLoader", "没有更新！");
                    if (this.showToast) {
                        Toast.makeText(this.context, "没有更新！", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    // The new task gets the link even if it is empty, and its own onPreExecute
                    // shows the download dialog.
                    Log.d("VersionInfoLoader", "有更新！");
                    (new VersionLoader(this.context, "1")).execute(new String[]{versionInfo
                            .getDownLink()});
                }
            } else {
                Log.d("VersionInfoLoader", "无法取得更新信息！");
                if (this.showToast) {
                    Toast
                            .makeText(this.context, "更新失败！",
                                    Toast.LENGTH_SHORT).show();
                }
            }
        } else if ("1".equals(this.mode)) {
            // The dialog is dismissed before the result is checked, so it also closes on failure.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if ("OK".equals(ret)) {
                // This path and file name must stay identical to the ones fetchOrDownload writes
                // to.
                String filePath = Environment.getExternalStorageDirectory()
                        + File.separator + "xishaishai/download";
                File file = new File(filePath, "xishaishai.apk");
                // An APK signed differently from the installed app is deleted instead of
                // installed.
                if (file.exists() && !hasSameSigner(file)) {
                    Log.d("VersionInfoLoader", "安装失败！");
                    file.delete();
                } else if (file.exists()) {
                    Intent intent = new Intent();
                    // NEW_TASK lets the installer start even when context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file),
                            "application/vnd.android.package-archive");
                    this.context.startActivity(intent);
                }
            } else {
                Log.d("VersionInfoLoader", "安装失败！");
            }
        }
        super.onPostExecute(ret);
    }

    @Override
    protected final void onPreExecute() {
        // Only the download pass shows a dialog. It cannot be closed by back or an outside touch,
        // so it stays until onPostExecute dismisses it.
        if ("1".equals(this.mode)) {
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setTitle("有更新，正在帮您下载，请稍候...");
            this.progressDialog.setProgress(0);
            this.progressDialog.setMax(100);
            this.progressDialog
                    .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(final Object... values) {
        // The cast holds because fetchOrDownload publishes an Integer[], which arrives here as the
        // varargs array.
        Integer[] progress = (Integer[]) values;
        if ("1".equals(this.mode)) {
            Log.d("VersionInfoLoader", "dialog progress is:" + progress[0]);
            this.progressDialog.setProgress(progress[0]);
        }
        super.onProgressUpdate(progress);
    }

}
