/*
 * Click handler that reads the account from an input field. When LoginController accepts it, the
 * handler sends message 23 to the host's handler and starts a UserCheckTask.
 */
package com.cylalix.hjsx.util;

import android.view.View;
import android.widget.EditText;

/**
 * 提交账号并请求发送密码
 */
final class CodeSubmitListener
		implements android.view.View.OnClickListener
{
    final LoginController host;
	private final EditText inputField;

	CodeSubmitListener(LoginController loginController, EditText text)
	{
        host = loginController;
		inputField = text;
	}

	public final void onClick(View view)
	{
		String userId = inputField.getText().toString();
        if(host.validateRegister(userId)){
            host.handler.sendEmptyMessage(23);
            // The network request runs on its own thread; its result comes back through
            // host.handler.
            new Thread(new UserCheckTask(host, userId)).start();
        }
    }
}
