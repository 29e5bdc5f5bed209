/*
 * Dialog button that closes the play screen: it dismisses the dialog, then finishes the activity
 * with no cleanup of its own.
 */
package com.cylalix.hjsx;

import android.content.DialogInterface;

// 关闭播放界面的对话框按钮监听器
final class CoursePlayExitListener implements DialogInterface.OnClickListener {
    final CoursePlayActivity activity;

    CoursePlayExitListener(CoursePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
