/*
 * Runs one course download on a background thread. For a non-negative course id it first asks the
 * courseDownload endpoint whether the download may proceed; a negative id skips every server call.
 * It then resumes or starts the transfer into external storage as /hjsx/<cid><userid>/Class.zip,
 * tracking it in a DownloadDao row that is deleted on success. Results reach the handler as
 * Messages told apart by arg2: 1 finished, 2 for a "-2" result, 3 error, 4 new download started.
 * For negative ids the finished zip's test.mp4 entry is extracted instead of saving the course to
 * the local table.
 */
package com.cylalix.hjsx.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.cylalix.hjsx.ads.AppPrefs;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.database.DownloadDao;
import com.cylalix.hjsx.database.LocalDao;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.view.DownloadCourseListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class DownloadThread extends Thread
{
    private boolean paused = false;
    int position;
    Context context;
    Handler handler;
    String courseId;
    LocalDao localDao;
    CourseInfo course;
    DownloadDao downloadDao;
    SharedPreferences prefs;
    HttpClient2 network;
    ResponseParser parser;
    private List downloadingIds;

    public DownloadThread(Context context, Handler downloadHandler, LocalDao dao, String cid, CourseInfo info,
                          DownloadDao downloadDao, SharedPreferences prefs, List downloadingIds)
    {
        position = 0;
        handler = downloadHandler;
        localDao = dao;
        course = info;
        this.downloadDao = downloadDao;
        courseId = cid;
        this.prefs = prefs;
        this.context = context;
        this.downloadingIds = downloadingIds;
        HttpClient2.init();
        network = new HttpClient2();
        parser = new ResponseParser(context);
    }

    @Override
    public final void run()
    {
        super.run();
        List statusList = null;
        // The course id must parse as an int. Non-negative ids go through the server check;
        // negative ids take the else branch and skip it.
        if(Integer.parseInt(courseId) >= 0){
            List nameList = new ArrayList();
            nameList.add("deviceId");
            nameList.add("userId");
            nameList.add("username");
            nameList.add("cid");
            nameList.add("appType");

            List valueList = new ArrayList();
            // Values are paired with nameList by position, so the order of both lists must stay in
            // step.
            valueList.add(AppPrefs.getInstance(context).getVersion());
            valueList.add(AppPrefs.getInstance(context).getDeviceId());
            valueList.add(AppPrefs.getInstance(context).getAppId());
            valueList.add(courseId);
            valueList.add("android");

            String response = network.post("http://server.example/bam/api/courseDownload", nameList, valueList);
            statusList = parser.parseMarkResult(response);

            // The id leaves the shared queue as soon as the server has answered, whatever the
            // answer, so DownloadManager may start it again from here on.
            if (downloadingIds.contains(courseId)){
                downloadingIds.remove(courseId);
            }
            // A two-entry reply with a negative first status stops the download and sends arg2 3
            // with the second entry as text; for example ["-3","msg"] sends "msg". A single
            // "JSONException" entry stops it with a "cid&text" error. Any other reply continues.
            if(statusList.size() == 2 && !((String)statusList.get(0)).equals("")){
                if(Integer.parseInt((String)statusList.get(0)) < 0){
                    Message msg = new Message();
                    if(handler != null){
                        msg.arg2 = 3;
                        msg.obj = statusList.get(1);
                        handler.sendMessage(msg);
                    }
                    return;
                }
            }else if(statusList.size() == 1 && !((String)statusList.get(0)).equals("")){
                if(((String)statusList.get(0)).equals("JSONException")){
                    Message msg = new Message();
                    if(handler != null){
                        msg.arg2 = 3;
                        msg.obj = courseId+"&网络连接中断,请稍后重试...";
                        handler.sendMessage(msg);
                    }
                    return;
                }
            }
        }else{
            if (downloadingIds.contains(courseId)){
                downloadingIds.remove(courseId);
            }
        }
        // Only the transfer and unzip work below runs at background priority; the status request
        // above ran at the thread's starting priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        String dir = Environment.getExternalStorageDirectory().toString();
        // The folder name joins cid and user id with no separator; for cid "15" and user "u7" the
        // zip is <storage>/hjsx/15u7/Class.zip.
        String filePath = "/hjsx/" + course.getCid() + com.cylalix.hjsx.util.AppPrefs.getInstance(context).getUserid();
        String fileName = dir + filePath + "/Class.zip";
        File dirFile = new File(dir + filePath);
        if ( !dirFile.exists())
            dirFile.mkdirs();
        String result = null;
        // A non-null second field in the stored row is parsed as an int and passed to download as
        // the resume point. Otherwise the file is created and a fresh row is inserted.
        String[] download = downloadDao.getDownload("cid=? and userid=?", new String[]
                { course.getCid(), com.cylalix.hjsx.util.AppPrefs.getInstance(context).getUserid() });
        if (download[1] != null)
        {
            // 继续下载
            result = network.download(context, course.getUrl(), fileName, courseId, Integer.parseInt(download[1]),
                    handler, downloadDao, course);
        }
        else
        // 重新下载
        {
            File fileWrite = new File(fileName);
            // If the empty target file cannot be created, a storage toast is posted and the thread
            // ends before any row is inserted.
            if ( !fileWrite.exists())
            {
                try
                {
                    fileWrite.createNewFile();
                }
                catch (IOException e)
                {
                    handler.post(new StorageErrorToast(this));
                    e.printStackTrace();
                    return;
                }
            }
            // 加入download表
            String[] downInfo =
                { fileName, String.valueOf(0), course.getCid(), "0", course.getName(), course.getLecturer(),
                    course.getDate(), course.getCoverImage(), course.getCid(), course.getUrl(),
                    course.getType(), com.cylalix.hjsx.util.AppPrefs.getInstance(context).getUserid() };
            downloadDao.insertDownload(downInfo);

            // arg2 4 is sent only when the server reply parsed to exactly one non-negative status.
            // The message carries the course with its subtitle set to the zip path; a two-entry
            // reply does not send it.
            if(Integer.parseInt(courseId) >= 0){
                if(statusList.size() == 1 && !((String)statusList.get(0)).equals("")){
                    if(Integer.parseInt((String)statusList.get(0)) >= 0){
                        Message msg = new Message();
                        msg.arg2 = 4;
                        course.setSubtitle(fileName);
                        msg.obj = course;
                        handler.sendMessage(msg);
                    }
                }
            }
            // A fresh download starts at offset 0.
            result = network.download(context, course.getUrl(), fileName, courseId, 0, handler, downloadDao, course);
        }

        // "0" means the transfer finished. "-2" sends arg2 2, and any other result sends nothing.
        if (result.equals("0"))
        {
            // The tracking row is no longer needed once the file is complete, so it is deleted.
            downloadDao.deleteDownload("cid=? and userid=?", new String[]{course.getCid(), com.cylalix.hjsx.util.AppPrefs.getInstance(context).getUserid()});
            int index = -1;
            // Finds the position of this course in DownloadCourseListView's list, keeping the last
            // match or -1 if absent; it is sent as arg1 below.
            Iterator<CourseInfo> it = DownloadCourseListView.getCourses().iterator();
            while (it.hasNext())
            {
                CourseInfo c = it.next();
                if (courseId.equals(c.getCid()))
                {
                    index = DownloadCourseListView.getCourses().indexOf(c);
                }
            }
            if(Integer.parseInt(courseId) >= 0){
                // The comment count is fetched only when the course has none. A three-field reply
                // uses its third field, and anything else sets "1".
                if(course.getComment()== null || course.getComment().equals("")){
                    List nameList = new ArrayList();
                    nameList.add("deviceId");
                    nameList.add("userId");
                    nameList.add("username");
                    nameList.add("cid");
                    nameList.add("appType");

                    List valueList = new ArrayList();
                    valueList.add(AppPrefs.getInstance(context).getVersion());
                    valueList.add(AppPrefs.getInstance(context).getDeviceId());
                    valueList.add(AppPrefs.getInstance(context).getAppId());
                    valueList.add(course.getCid());
                    valueList.add("android");

                    String response = network.post("http://server.example/bam/api/getCommentCount",nameList, valueList);
                    String[] tmpStr = parser.parseRawResult(response);
                    if(tmpStr.length == 3){
                        if(tmpStr[2] != null){
                            course.setComment(tmpStr[2]);
                        }else{
                            course.setComment("1");
                        }
                    }else{
                        course.setComment("1");
                    }
                }
                // Saves the finished course to the local table with the zip path and flag "Y",
                // then caches its cover image.
                String[] data2save =
                    { course.getName(), course.getLecturer(), course.getDate(), course.getCoverImage(),
                        course.getCode(), course.getComment(), course.getType(), course.getPlaylist(), course.getCid(), course.getUrl(), fileName,
                        com.cylalix.hjsx.util.AppPrefs.getInstance(context).getUserid(), "Y" };
                localDao.insertLocal(data2save);
                ImageCache.downloadToCache(course.getCoverImage(), context);
            }else{
                // If the zip cannot be opened, it is deleted and reported with arg2 3, and no
                // success message is sent.
                ZipFile zipFile = null;
                try
                {
                    zipFile = new ZipFile(fileName);
                }
                catch (IOException e1)
                {
                    // An unreadable zip is dropped and reported as a failed download.
                    e1.printStackTrace();
                    FileUtils.deleteDownload(fileName);
                    Message msg = new Message();
                    msg.arg2 = 3;
                    msg.obj = courseId + "&网络连接中断,请稍后重试...";
                    handler.sendMessage(msg);
                    return;
                }
                Enumeration e = zipFile.entries();
                while (e.hasMoreElements())
                {
                    ZipEntry entry = (ZipEntry) e.nextElement();
                    // Only an entry named test.mp4, in any case, is extracted, to
                    // <storage>/hjsx/<cid>/test.mp4. That folder has no user id, unlike the
                    // download folder.
                    if (entry.getName().toLowerCase().equals("test.mp4"))
                    {
                        // 解压到文件
                        String outPath = dir + "/hjsx/" + course.getCid() + "/" + entry.getName().toLowerCase();
                        InputStream in = null;
                        FileOutputStream out = null;
                        try
                        {
                            in = zipFile.getInputStream(entry);
                            new File(outPath).getParentFile().mkdirs();
                            out = new FileOutputStream(outPath);
                        }
                        catch (IOException e2)
                        {
                            e2.printStackTrace();
                        }

                        byte[] buffer = new byte[4 * 1024];
                        int readLen = 0;
                        try
                        {
                            // If the input or output stream could not be opened, throwing sends
                            // control to the catch, which deletes any partial output.
                            if (in == null || out == null)
                                throw new IOException("cannot open " + outPath);
                            while ((readLen = in.read(buffer, 0, buffer.length)) != -1)
                            {
                                out.write(buffer, 0, readLen);
                                out.flush();
                            }
                        }
                        catch (IOException e3)
                        {
                            FileUtils.deleteDownload(outPath);
                            e3.printStackTrace();
                        }
                        finally
                        {
                            try
                            {
                                if (out != null)
                                    out.close();
                                if (in != null)
                                    in.close();
                                // After each test.mp4 extraction attempt the zip itself is
                                // deleted, whether the copy succeeded or not. A zip with no such
                                // entry is kept.
                                FileUtils.deleteDownload(fileName);
                            }
                            catch (IOException e4)
                            {
                                e4.printStackTrace();
                            }
                        }
                    }
                }
                try
                {
                    zipFile.close();
                }
                catch (IOException e5)
                {
                    e5.printStackTrace();
                }
            }
            // Success message: arg2 1, arg1 the list index, obj the zip path, and what the course
            // id as an int.
            Message msg = new Message();
            msg.arg2 = 1;
            msg.arg1 = index;
            msg.obj = fileName;
            msg.what = Integer.parseInt(course.getCid());
            handler.sendMessage(msg);
        }
        else if(result.equals("-2")){
            // A "-2" download result is passed on as arg2 2 with the course id.
            Message msg = new Message();
            msg.arg2 = 2;
            msg.obj = courseId;
            handler.sendMessage(msg);
        }
    }

}
