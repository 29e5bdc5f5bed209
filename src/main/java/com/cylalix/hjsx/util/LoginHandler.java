package com.cylalix.hjsx.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LoginHandler extends Handler {


	final LoginController controller;
	

	LoginHandler(LoginController loginController) {
		this.controller=loginController;
	}
	@Override
	public final void handleMessage(Message msg) {
		// Codes 0, 1 and 3 need msg.obj to be non-null because they toast its text; code 2 is
		// ignored.
		if (msg.what == 1) {
	            Toast.makeText(controller.context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
	        } else if (msg.what == 0) {
	            Toast.makeText(controller.context,msg.obj.toString(),Toast.LENGTH_SHORT).show();
	             
	        } else if (msg.what == 32) {
	            controller.showRegisterDialog();

	        } else if (msg.what == 2) {
	            

	        } else if (msg.what == 3) {
	        	Toast.makeText(controller.context,msg.obj.toString(),Toast.LENGTH_SHORT).show();
	            

	        } else if (msg.what == 23) { // lock the button and start the countdown
	            // The countdown restarts at 30 and the first tick runs one second later; passwordButton must
	            // have been set by showLoginDialog before code 23 arrives.
	            controller.countdown = 30;
	            controller.passwordButton.setClickable(false);
	            controller.handler.postDelayed(controller.countdownTask, 1000);
	    }
		
	}




}
