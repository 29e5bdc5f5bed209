/*
 * Handles the outcome of a registration request on the main thread, keyed by msg.what. Value 0
 * opens the success screen and finishes the register screen. Value 1 opens the failed screen with
 * the server message in the "message" extra and keeps the register screen. Value 2 shows msg.obj
 * as a toast. Each branch first dismisses the progress dialog if one exists.
 */
package com.cylalix.hjsx;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RegisterHandler extends Handler {

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	final RegisterActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			Intent intent = new Intent(activity,
					RegisterSuccessActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.roll_left_in,
					R.anim.roll_left_out);
			activity.finish();
		} else if (msg.what == 1) {// 注册失败
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			Intent intent = new Intent(activity,
					RegisterFailedActivity.class);
			intent.putExtra("message", (String) msg.obj);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.roll_left_in,
					R.anim.roll_left_out);
		} else if (msg.what == 2) {// 其他错误提示
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT)
					.show();
		}
	}

}
