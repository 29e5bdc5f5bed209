/*
 * Click handler for the login dialog's login button. It reads the phone and password fields, and
 * only when LoginController.validateLogin accepts them does it start a LoginTask on a new thread.
 */
package com.cylalix.hjsx.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

final class LoginButtonListener implements
		android.view.View.OnClickListener {
	private final EditText phoneEdit;
	private final EditText passwordEdit;
	private final Context context;
	private final Dialog dialog;
	final LoginController controller;
	
	LoginButtonListener(LoginController loginController,EditText phone,EditText passwd,Context context,Dialog dialog) {
		this.controller=loginController;
		this.phoneEdit = phone;
		this.passwordEdit = passwd;
		this.context = context;
		this.dialog = dialog;

	}

	@Override
	public final void onClick(View v) {
		String phone = phoneEdit.getText().toString();
         String password = passwordEdit.getText().toString();
         // validateLogin shows its own toast when it rejects input, so nothing more is done here.
         // LoginTask reads the text fields again on its own thread.
         if (this.controller.validateLogin(phone, password)) {
         	new Thread(new LoginTask(this,phoneEdit,passwordEdit,context,dialog)).start();
         }
		
	}



}
