/*
 * Delete button of a download row: it asks for confirmation in a dialog and hands the row's bound
 * position to DeleteConfirmListener, while cancelling only closes the dialog.
 */
package com.cylalix.hjsx.adapter;

import android.app.AlertDialog;
import android.view.View;

final class DownloadDeleteClickListener implements View.OnClickListener {
	DownloadDeleteClickListener(DownloadCourseAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	final DownloadCourseAdapter adapter;
	private final int position;

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(adapter.context).setTitle("你确定要删除该条记录和文件么？").setNegativeButton("取消", new DeleteCancelListener(this)).setPositiveButton("确定", new DeleteConfirmListener(this, position)).create().show();
	}
}
