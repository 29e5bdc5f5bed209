/*
 * Builds a centred, text-only share dialog whose size comes from the screen width. It fills the
 * editable field with the given text and routes the two header buttons to a TextShareCallback
 * through the cancel and send listeners.
 */
package com.cylalix.hjsx.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.cylalix.hjsx.R;

/**
 * 文本分享:不包含图片的分享
 */
public final class TextShareDialog extends Dialog{
	/** 文字分享 */
	public TextShareDialog(final Context context, String weiboText, TextShareCallback callback) {
		super(context, R.style.selectorDialog);

		// The context must be an Activity, because it is cast to get the layout inflater.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View layout = inflater.inflate(R.layout.weibo_share, null);
		setContentView(layout);
		int w = context.getResources().getDisplayMetrics().widthPixels;
		// The width is 90% of the screen and the height is 1.3 times that width; a 1080-pixel-wide
		// screen gives 972 by 1263 pixels after the int casts.
		w = (int) (w * 0.9);
		/** 设置window属性 */
		LayoutParams params = getWindow().getAttributes();
		params.width = w; // 宽度设置
		params.height = (int) (w * 1.3);
		params.alpha = 1.0f; // 透明度
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
		getWindow().setWindowAnimations(R.style.registerstyle);
		getWindow().addFlags(LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		// 设置window背景
		getWindow().setBackgroundDrawable(new BitmapDrawable());

		Button headleft = (Button) layout.findViewById(R.id.btn_headLeft);
		Button headright = (Button) layout.findViewById(R.id.btn_headRight);
		TextView contentView = (TextView) layout.findViewById(R.id.edt_weibo);
		contentView.setText(weiboText);
		/** 头部按钮监听事件 */
		headleft.setOnClickListener(new TextShareCancelListener(this, callback));
		// The send listener keeps the TextView and reads its text on every tap.
		headright.setOnClickListener(new TextShareSendListener(this, callback, contentView));
	}
}
