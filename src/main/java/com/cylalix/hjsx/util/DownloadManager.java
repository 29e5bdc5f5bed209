/*
 * Singleton that starts course downloads and records their state and progress in the private
 * shared-preferences file "threadstate". startDownload marks a course as state 0 with progress
 * "0%/0", then queues its id and hands it to a new DownloadThread that shares the queue. A course
 * id already in the queue is not started again. States are ints stored under the course id, and
 * progress strings are stored under the id with "a" appended, so both live in one file. Each
 * preference read and write holds the same lock object.
 */
package com.cylalix.hjsx.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.cylalix.hjsx.DownloadListManager;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.database.DownloadDao;
import com.cylalix.hjsx.database.LocalDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件下载管理器
 */
public class DownloadManager
{

    /** 实例对象 **/
    private static DownloadManager instance = null;
    private LocalDao localDao;
    /**
     * Static and passed by reference to every DownloadThread, which removes its id once the server
     * has answered; until then a second startDownload for that id starts no new thread.
     */
    private static List queue = new ArrayList();
    private SharedPreferences prefs;
    private Context context;
    private Handler handler;
    private Object lock = new Object();

    /**
     * 构造方法
     */
    private DownloadManager(Context context, Handler downloadHandler, LocalDao dao)
    {
        this.context = context;
        this.handler = downloadHandler;
        localDao = dao;
        prefs = context.getSharedPreferences("threadstate", Context.MODE_PRIVATE);
    }

    /**
     * 取Manager实例对象
     *
     * @return 实例对象
     */
    public static DownloadManager getInstance(Context context, Handler downloadHandler, LocalDao dao)
    {
        // The arguments only matter on the first call; later calls return the existing instance
        // and ignore the context, handler and dao passed.
        synchronized (DownloadManager.class)
        {
            if (instance == null)
            {
                instance = new DownloadManager(context, downloadHandler, dao);
            }
        }
        return instance;
    }

    /**
     * 开始下载文件
     */
    public final void startDownload(CourseInfo info, DownloadDao downloadDao)
    {
        String fileId = info.getCid();
        // State and progress are written before the queue check, so calling again for a download
        // already in the queue still resets the stored values.
        setState(fileId,0);
        setProgress(fileId,"0%/0");
        if(!queue.contains(fileId)){
            queue.add(fileId);
            // With no handler supplied, this falls back to DownloadListManager's static handler,
            // constructing a DownloadListManager first when that handler is null.
            if (handler == null) {
                if (DownloadListManager.handler == null) new DownloadListManager(context);
                handler = DownloadListManager.handler;
            }
            DownloadThread thread = new DownloadThread(context, handler, localDao, fileId, info, downloadDao, prefs, queue);
            new Thread(thread).start();
        }

    }

    /**
     * 返回保存的下载状态
     *
     * @return 状态，未保存时为 2
     */
    public final int getState(String courseId)
    {
        // 2 is returned for a course with no saved state.
        int state = 2;
        synchronized (lock)
        {
            state = prefs.getInt(courseId, 2);
        }
        return state;
    }

    /**
     * 保存下载状态
     */
    public final void setState(String fileId, int state)
    {
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(fileId, state);
            editor.commit();
        }
    }
    /**
     * 将所有下载状态重置为 2
     */
    public final void resetStates()
    {
        synchronized (lock)
        {
            Object[] obj = prefs.getAll().keySet().toArray();
            int length = obj.length;
            SharedPreferences.Editor editor = prefs.edit();
            for(int i = 0; i<length; i++){
                // Progress keys end in "a", so any key containing "a" is skipped and only state
                // ints are set to 2; for example "15" becomes 2 while "15a" keeps its progress
                // string.
                if(!obj[i].toString().contains("a")){
                    editor.putInt(obj[i].toString(), 2);
                }
            }
            editor.commit();
        }
    }

    /**
     * 移除文件下载状态
     */
    public final void removeState(String fileId)
    {
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(fileId);
            editor.commit();
        }
    }

    /**
     * 设置文件下载进度
     *
     * @param cid
     *            课程id
     * @param progress
     *            下载进度
     */
    public final void setProgress(String cid, String progress)
    {
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            // Progress for cid "15" is stored under key "15a", next to the int state under "15".
            editor.putString(cid+"a",progress);
            editor.commit();
        }
    }
    /**
     * 移除文件下载进度
     *
     * @param fileId
     *            fileId
     */
    public final void removeProgress(String fileId)
    {
        synchronized (lock)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(fileId+"a");
            editor.commit();
        }
    }
    /**
     * 读取文件下载进度
     *
     * @param fileId
     *            fileId
     */
    public final String getProgress(String fileId)
    {
        String progress = "0%";
        synchronized (lock)
        {
            // Falls back to "0%" when nothing is saved, which differs from the "0%/0" that
            // startDownload writes.
            progress = prefs.getString(fileId+"a","0%");
        }
        return progress;
    }
}
