/*
 * Runs on the handler thread after a successful login. It dismisses the login dialog, finishes the
 * current activity and opens MainActivity at index 0 with a roll-left transition.
 */
package com.cylalix.hjsx.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.cylalix.hjsx.MainActivity;
import com.cylalix.hjsx.R;

final class LoginSuccessTask implements Runnable {
	private final Dialog dialog;
	private final Context context;
	final LoginTask loginTask;
	
	LoginSuccessTask(LoginTask logTask,Dialog dialog,Context context) {
		this.loginTask=logTask;
		this.dialog = dialog;
		this.context = context;
	}
	@Override
	public final void run() {
		
			// context must be an Activity for the finish and transition calls that follow.
			this.dialog.dismiss();		
			((Activity) this.context).finish();
			Intent intent =new Intent(this.context,MainActivity.class);
			intent.putExtra("cur_index", 0);
			this.context.startActivity(intent);
			((Activity) this.context).overridePendingTransition(R.anim.roll_left_in, R.anim.roll_left_out);
		
	}



}
