/*
 * Closes the registration success screen, setting the roll-right transition after finish so that
 * it applies to this exit.
 */
package com.cylalix.hjsx;

import android.view.View;

final class RegisterSuccessCloseListener implements View.OnClickListener {

	RegisterSuccessCloseListener(RegisterSuccessActivity activity) {
		this.activity = activity;
	}

	final RegisterSuccessActivity activity;

	@Override
	public final void onClick(View arg0) {
		activity.finish();
		activity.overridePendingTransition(R.anim.roll_right_in,
				R.anim.roll_right_out);
	}

}
