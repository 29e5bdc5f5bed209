/*
 * Starts a download of the activity's current course on click, guarded by the shared
 * DownloadConfig.enabled flag. The flag is cleared first, and each branch that rejects the request
 * sets it back to true. A download is queued only when external storage is mounted, isDuplicate
 * returns 1 and the local table has no row for this cid and user id.
 */
package com.cylalix.hjsx;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.cylalix.hjsx.util.ActionLogger;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.util.DownloadConfig;
import com.cylalix.hjsx.util.DownloadManager;
import com.cylalix.hjsx.view.DownloadCourseListView;

import java.util.List;

final class LocalCourseAddListener implements View.OnClickListener
{
    LocalCourseAddListener(CoursePlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        if(DownloadConfig.enabled)
        {
            // Clearing the flag before any check makes a second click that arrives meanwhile fail
            // the outer test and do nothing.
            DownloadConfig.enabled = false;
            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                DownloadConfig.enabled = true;
                Toast.makeText(activity, "SD\u5361\u4E0D\u5B58\u5728", Toast.LENGTH_SHORT).show();
            } else
            {
                // Only 1 and 0 are handled; any other value shows no toast and leaves the flag
                // false.
                int state = DownloadCourseListView.isDuplicate(activity.courseEntity);
                if(state == 1)
                {
                    List list = activity.localDao.queryLocal("cid=? and userid=?", new String[] {
                        activity.courseEntity.getCid(), AppPrefs.getInstance(activity).getUserid()
                    });
                    // A null result also takes the else branch, which re-enables the flag and
                    // shows a toast.
                    if(list != null && list.size() == 0)
                    {
                        // DownloadListManager is constructed only while its static handler is
                        // still null, before that handler is passed to DownloadManager.
                        if(DownloadListManager.handler == null)
                            new DownloadListManager(activity);
                        DownloadManager.getInstance(activity, DownloadListManager.handler, activity.localDao).startDownload(activity.courseEntity, activity.downloadDao);
                        // On this successful path the flag stays false here, and the action is
                        // logged with code "15" and a blank detail.
                        ActionLogger.logAction(activity, activity.courseEntity.getCid(), " ", "15");
                    } else
                    {
                        DownloadConfig.enabled = true;
                        Toast.makeText(activity, "本地课程中已存在", Toast.LENGTH_SHORT).show();
                    }
                } else
                if(state == 0)
                {
                    DownloadConfig.enabled = true;
                    Toast.makeText(activity, "下载列表中已存在", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    final CoursePlayActivity activity;
}
