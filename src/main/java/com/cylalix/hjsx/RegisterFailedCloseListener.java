/*
 * Closes the registration-failed screen; the roll-right transition is set after finish so that it
 * applies to this exit.
 */
package com.cylalix.hjsx;

import android.view.View;

final class RegisterFailedCloseListener implements View.OnClickListener {

	RegisterFailedCloseListener(RegisterFailedActivity activity) {
		this.activity = activity;
	}

	final RegisterFailedActivity activity;

	@Override
	public final void onClick(View arg0) {
		activity.finish();
		activity.overridePendingTransition(R.anim.roll_right_in,
				R.anim.roll_right_out);
	}

}
