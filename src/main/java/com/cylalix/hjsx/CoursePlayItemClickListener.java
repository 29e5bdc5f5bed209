/*
 * Seeks playback to the start of the tapped play list item, taken from its "loadtime" entry in
 * seconds. Viewers with userType 9 and no loginFlag cannot jump to an item at 1200 s or later.
 */
package com.cylalix.hjsx;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

// 课件播放列表项点击事件监听器
final class CoursePlayItemClickListener implements AdapterView.OnItemClickListener {
    final CoursePlayActivity activity;

    CoursePlayItemClickListener(CoursePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void onItemClick(AdapterView parent, View view, int pos, long id) {
        Object value = ((Map) activity.itemList.get(pos)).get("loadtime");
        String interval = value.toString();
        int tapInterval = 0;
        try {
            // A loadtime that fails to parse leaves tapInterval at 0, so the time limit check
            // passes.
            tapInterval = Integer.parseInt(interval);
        } catch (NumberFormatException e) {
            Log.d("NumberFormatException", "获取的loadtime有问题  " + interval);
        }
        // userType 为 9 且未完整播放时, 不能跳到1200秒(20分钟)之后
        if (activity.userType == 9 && !activity.loginFlag && tapInterval >= 1200) {
            activity.stopLoader();
            if (activity.videoView != null) {
                activity.videoView.stopPlayback();
            }
            // For a limited viewer, playback stops and the time limit dialog opens with no seek;
            // for example, loadtime "1500" lands here.
            CoursePlayActivity.showTimeLimitDialog(activity);
        } else {
            // Drops queued what-0 progress updates before the seek.
            activity.handler.removeMessages(0);

            // 将点击的项滚动到列表顶端
            activity.listView.setSelectionFromTop(pos, 0);
            String loadTime = ((Map) activity.itemList.get(pos)).get("loadtime").toString();
            // loadtime is in seconds and seekTo takes milliseconds, so "75" seeks to 75000.
            activity.videoView.seekTo(Long.valueOf(loadTime) * 1000);
        }
    }
}
