/*
 * Loads the course's play list config and hands it to the activity. Online play reads it from
 * videoUrl, and local play reads it from the local server's address. The parsed pages and a new
 * PlayPageAdapter are stored on the activity before arg1 = 2 is sent, so the handler can use both.
 */
package com.cylalix.hjsx;

import android.os.Message;
import android.os.SystemClock;

import com.cylalix.hjsx.adapter.PlayPageAdapter;
import com.cylalix.hjsx.network.LocalServerAddress;

// 课件配置加载器（课件配置是课程播放列表的配置项）
final class CoursePlayConfigLoader implements Runnable {
    final CoursePlayActivity activity;

    CoursePlayConfigLoader(CoursePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        String con = null;
        if (activity.playWay.equals("online")) {
            con = activity.httpClient.get(activity.videoUrl + "/ClassMov.hjconf");
        } else if (activity.playWay.equals("local")) {
            // The local server sets the token once it has bound its port; wait up to 5 s for it.
            for (int i = 0; i < 100 && LocalServerAddress.getUrl() == null; i++) {
                SystemClock.sleep(50);
            }
            con = activity.httpClient.get(LocalServerAddress.getUrl() + "/" + "ClassMov.hjconf");
        }
        // If playWay is neither value, con stays null and is still passed to parsePages.
        activity.itemList = activity.parser.parsePages(con);
        activity.courseAdapter = new PlayPageAdapter(activity, activity.itemList);

        msg.arg1 = 2;
        activity.handler.sendMessage(msg);
    }
}
