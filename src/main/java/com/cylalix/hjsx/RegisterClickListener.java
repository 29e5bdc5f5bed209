package com.cylalix.hjsx;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {

	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	final RegisterActivity activity;

	@Override
	public final void onClick(View v) {
		String userId = activity.userIdInput.getText().toString();
		String email = activity.emailInput.getText().toString();
		String phone = activity.phoneInput.getText().toString();
		if (activity.validate(userId, email, phone)) {
			activity.submit(userId, email, phone);
		}
	}

}
