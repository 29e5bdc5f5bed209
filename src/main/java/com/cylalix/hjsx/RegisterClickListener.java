/*
 * Reads the name, phone and email text when the register button is pressed. Registration starts
 * only if validateInput accepts all three.
 */
package com.cylalix.hjsx;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {

	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	final RegisterActivity activity;

	@Override
	public final void onClick(View v) {
		String name = activity.nameEdit.getText().toString();
		String phone = activity.phoneEdit.getText().toString();
		String email = activity.emailEdit.getText().toString();
		if (activity.validateInput(name, phone, email)) {
			activity.startRegister(name, phone, email);
		}
	}

}
