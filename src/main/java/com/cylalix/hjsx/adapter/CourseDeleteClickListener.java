/*
 * Asks for confirmation before a local course at a fixed list position is deleted. The positive
 * button runs CourseDeleteConfirmListener with that position, and the negative button only
 * dismisses the dialog.
 */
package com.cylalix.hjsx.adapter;

import android.app.AlertDialog;
import android.view.View;

final class CourseDeleteClickListener implements View.OnClickListener {
    private final int position;
    final LocalCourseAdapter2 adapter;

    CourseDeleteClickListener(LocalCourseAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        new AlertDialog.Builder(adapter.context).setTitle("确定要删除该课程吗？").setPositiveButton("确定", new CourseDeleteConfirmListener(this, this.position)).setNegativeButton("取消", new DialogCancelListener(this)).create().show();
    }
}
