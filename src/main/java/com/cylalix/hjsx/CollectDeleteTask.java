/*
 * Removes the current course from the user's collect list, off the UI thread. It posts a
 * five-field form to the server and parses the reply. On success it clears the collect in
 * collectDao, in the three cached course views and in the activity's collectState, then reports to
 * the activity's handler.
 */
package com.cylalix.hjsx;

import android.os.Message;

import com.cylalix.hjsx.ads.AppPrefs;
import com.cylalix.hjsx.view.CollectView;
import com.cylalix.hjsx.view.CourseListView;
import com.cylalix.hjsx.view.LocalCourseView;

import java.util.ArrayList;
import java.util.List;

// 收藏课程删除任务
final class CollectDeleteTask implements Runnable {
    final CollectDeleteConfirmListener parent;

    CollectDeleteTask(CollectDeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Both lists hold five entries in matching order and are passed to post together.
        List<String> keys = new ArrayList<String>();
        keys.add("deviceId");
        keys.add("userId");
        keys.add("username");
        keys.add("cid");
        keys.add("appType");

        List<String> values = new ArrayList<String>();
        values.add(AppPrefs.getInstance(parent.activity).getVersion());
        values.add(AppPrefs.getInstance(parent.activity).getDeviceId());
        values.add(AppPrefs.getInstance(parent.activity).getAppId());
        values.add(parent.activity.courseEntity.getCid());
        values.add("android");

        String html = parent.activity.httpClient.post("http://api.server.example/api/delCollect", keys, values);
        String[] respData = parent.activity.parser.parsePlayStatus(html);
        // A null or empty parse result ends the task silently: no local state changes and no
        // message is sent.
        if (respData == null || respData.length <= 0) {
            return;
        }

        // respData[0] is a numeric mark and respData[1] is the server's text. A mark of 0 or more
        // counts as success, and arg1 = 6 carries the text to the handler.
        if (respData[0] != null && Integer.parseInt(respData[0]) >= 0) {
            parent.activity.collectDao.deleteCollect(parent.activity.courseEntity.getCid());
            LocalCourseView.updateCourse(parent.activity.courseEntity, "N");
            CourseListView.updateCourse(parent.activity.courseEntity, "N");
            CollectView.removeCollected(parent.activity.courseEntity);
            parent.activity.collectState = false;

            Message message = new Message();
            message.arg1 = 6;
            message.obj = respData[1];
            parent.activity.handler.sendMessage(message);
        } else if (respData[0] != null) {
            // A negative mark keeps the collect; arg1 = 3 only shows the server's message.
            Message message = new Message();
            message.arg1 = 3;
            message.obj = respData[1];
            parent.activity.handler.sendMessage(message);
        }
    }
}
