/*
 * Sends the registration form to the server on a background thread and reports the result to the
 * given handler as a what code. parseMarkAndMessage splits the reply into a mark and a message.
 */
package com.cylalix.hjsx;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

final class RegisterTask implements Runnable {

	RegisterTask(RegisterActivity activity, String phone, String email,
			String name, Handler handler) {
		this.activity = activity;
		this.phone = phone;
		this.email = email;
		this.name = name;
		this.handler = handler;
	}

	final RegisterActivity activity;
	private final String phone;
	private final String email;
	private final String name;
	private final Handler handler;

	@Override
	public final void run() {
		List<String> keyList = new ArrayList<String>();
		keyList.add("userid");
		keyList.add("email");
		keyList.add("phone");
		keyList.add("sname");

		List<String> valueList = new ArrayList<String>();
		// The phone number fills both the userid and phone entries.
		valueList.add(phone);
		valueList.add(email);
		valueList.add(phone);
		valueList.add(name);

		String res = activity.httpClient.post(
				"http://server.example/api/userRegister", keyList,
				valueList);
		List<String> resultList = activity.parser
				.parseMarkAndMessage(res);
		Message message = new Message();
		// Exactly two parts are required. A mark of "1" sends what = 0, and any other mark sends
		// what = 1 with the message. A null or differently sized result sends what = 2 with a
		// network error text.
		if (resultList != null && resultList.size() == 2) {// 根据返回值判断
			if (resultList.get(0).equals("1")) {// 注册成功
				message.what = 0;
				handler.sendMessage(message);
			} else {
				message.what = 1;
				message.obj = resultList.get(1);
				handler.sendMessage(message);
			}
		} else {
			message.what = 2;
			message.obj = "网络连接中断,请稍后重试...";
			handler.sendMessage(message);
		}
	}

}
