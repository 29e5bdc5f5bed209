/*
 * Confirms removal of a course from the collect list. It starts a CollectDeleteTask on a new
 * thread for the server call, then closes the dialog and clears the activity's dialog reference.
 */
package com.cylalix.hjsx;

import android.content.DialogInterface;

// 删除课程收藏 确认按钮监听器
final class CollectDeleteConfirmListener implements DialogInterface.OnClickListener {
    final CoursePlayActivity activity;

    CollectDeleteConfirmListener(CoursePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 取消收藏需要向服务器发信号
        new Thread(new CollectDeleteTask(this)).start();
        dialog.dismiss();
        CoursePlayActivity.clearCollectDialog(activity);
    }
}
