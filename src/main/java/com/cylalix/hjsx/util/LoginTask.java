/*
 * Sends the login request from a worker thread. It posts the phone, password, stored device id and
 * app type, then parses the reply with the controller's ResponseParser. On success it saves the
 * account and device id, posts LoginSuccessTask and logs the action. On a refusal it sends message
 * code 3, which LoginHandler shows as a toast. A "-2" reply posts a NetworkErrorToast instead.
 */
package com.cylalix.hjsx.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.cylalix.hjsx.parser.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LoginTask implements Runnable {
	private final EditText phoneEdit;
	private final EditText passwordEdit;
	private final Context context;
	private final Dialog dialog;
	final LoginButtonListener clickListener;
	LoginTask(LoginButtonListener loginButtonListener, EditText phone,EditText passwd,Context context,Dialog dialog) {
		this.clickListener=loginButtonListener;
		this.phoneEdit = phone;
		this.passwordEdit = passwd;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		// The name list and the value list are matched by index, so both must keep the same order
		// and length.
		List<String> parameters = new ArrayList<String>();
   	 	List<String> params = new ArrayList<String>();
   	 	parameters.add("userId");
	       parameters.add("password");
	       parameters.add("deviceId");
	       parameters.add("appType");
	       params.add(phoneEdit.getText().toString());
	       params.add(passwordEdit.getText().toString());
	       params.add(AppPrefs.getInstance(this.clickListener.controller.context).getDeviceId());
	       params.add("android");
	       
       	String responseContent=this.clickListener.controller.httpHelper.post("https://s003.learning.example/HJBAM/api/userLogin", parameters, params);      		
       	// Any reply except "-2" is handed to the parser.
       	if (!responseContent.equals("-2")) { 
       			ResponseParser dataHelper=this.clickListener.controller.dataHelper;
           		List<Map<String, Object>> items = dataHelper.parseUserInfo(responseContent);
               		// An empty parse result becomes a code 3 message with a generic login-failed
               		// text.
               		if (items.size()==0) {
                   		Message loginMessage = new Message();
                   		loginMessage.what=3;
           				loginMessage.obj="登录失败";
           				this.clickListener.controller.handler.sendMessage(loginMessage);
                   } else {
                   		// Reads entry 1 for the numeric mark. Entry 2 holds the user fields and
                   		// entry 0 the message text.
                   		String loginSignal =items.get(1).get("mark").toString();
                   		Message loginMessage = new Message();
                   		// A mark of zero or more counts as success; a negative mark shows the
                   		// server's message from entry 0.
                   		if(Integer.parseInt(loginSignal) >= 0){
                   			AppPrefs.getInstance(this.clickListener.controller.context).saveLogin(items.get(2).get("username").toString(), phoneEdit.getText().toString(), items.get(2).get("usertype").toString(), items.get(2).get("createdate").toString());
                   			TelephonyManager tm = (TelephonyManager) this.clickListener.controller.context.getSystemService(Context.TELEPHONY_SERVICE);
                   			AppPrefs.getInstance(this.clickListener.controller.context).setDeviceId(tm.getDeviceId());
                   			// The dialog and activity work must happen on the handler's thread, so
                   			// it is posted instead of run here.
                   			this.clickListener.controller.handler.post(new LoginSuccessTask(this,dialog,context));
                   			ActionLogger.logAction(context, "登录", " ", "21");
                   		}else{
                   			loginMessage.what = 3;
                   			loginMessage.obj = items.get(0).get("message").toString();
                   			this.clickListener.controller.handler.sendMessage(loginMessage);  	  			            	  			
                   		}	
                   }   		
       	}else{
       		this.clickListener.controller.handler.post(new NetworkErrorToast(this,context));
       	}
		
	}


	

}
