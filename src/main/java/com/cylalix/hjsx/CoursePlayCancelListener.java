/*
 * Dismisses the collect dialog without any server call and clears the activity's dialog reference,
 * like the confirm button but without starting the delete task.
 */
package com.cylalix.hjsx;

import android.content.DialogInterface;

// 对话框取消按钮监听器
final class CoursePlayCancelListener implements DialogInterface.OnClickListener {
    final CoursePlayActivity activity;

    CoursePlayCancelListener(CoursePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CoursePlayActivity.clearCollectDialog(activity);
    }
}
