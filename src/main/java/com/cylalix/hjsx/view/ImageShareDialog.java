/*
 * Builds a centred, content-sized dialog that previews a local image file next to an editable
 * share text. Its two header buttons go to an ImageShareCallback through the cancel and send
 * listeners. The send listener is given the text view itself, so the callback receives whatever
 * the field holds at the moment of the tap.
 */
package com.cylalix.hjsx.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.hjsx.R;

import java.io.File;

/**
 * 图文分享:包含图片的分享
 */
public final class ImageShareDialog extends Dialog {
	/** 图文分享的构造函数 */
	public ImageShareDialog(Context context,final String imagePath,String weiboText, ImageShareCallback callback) {
		super(context, R.style.selectorDialog);
		// The context must be an Activity, because it is cast to get the layout inflater.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View layout = inflater.inflate(R.layout.weibo_share_image_and_text, null);
		setContentView(layout);
		/** 设置window属性 */
		LayoutParams params = getWindow().getAttributes();
		params.width = LayoutParams.WRAP_CONTENT; // 宽度设置
		params.height = LayoutParams.WRAP_CONTENT; // 高度设置
		params.alpha = 1.0f; // 透明度
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
		getWindow().setWindowAnimations(R.style.registerstyle);
		getWindow().addFlags(LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		// 设置window背景
		getWindow().setBackgroundDrawable(new BitmapDrawable());

		Button headleft = (Button) layout.findViewById(R.id.btn_headleft_cancle);
		Button headright = (Button) layout.findViewById(R.id.btn_headright_send);
		ImageView imageView = (ImageView) layout.findViewById(R.id.iv_shareimage);
		File file = new File(imagePath);
		Uri uri = null;
		// A missing file leaves uri null, and setImageURI with null clears the image view instead
		// of showing a picture.
		if (file.exists()){
			uri = Uri.fromFile(file);
		}
		else{
			Log.d("ImageCache", "缓存不存在");
		}
		imageView.setImageURI(uri);
		TextView text = (TextView) layout.findViewById(R.id.edt_weibo);
		text.setText(weiboText);

        /*头部按钮监听事件*/
		headleft.setOnClickListener(new ImageShareCancelListener(this, callback));
		// The TextView is passed rather than its text, so edits made in the dialog are what get
		// sent.
		headright.setOnClickListener(new ImageShareSendListener(this, callback, imagePath, text));
	}
}
