/*
 * Receives the image share dialog's cancel click and its send click with the image path and the
 * edited text.
 */
package com.cylalix.hjsx.view;

import android.app.Dialog;

/**
 * 自定义回调，实现点击事件的统一化
 */
public interface ImageShareCallback {
	public void onCancel(Dialog dlg);
	public void onSend(Dialog dlg,String imagePath,String weiboString);
}
