/*
 * Background job that posts the account id to the userCheck endpoint and reports the outcome to
 * the LoginController's handler. It also updates host.smsSent, which CountdownTask reads to decide
 * whether to keep counting down.
 */
package com.cylalix.hjsx.util;

import android.os.Message;

import com.cylalix.hjsx.ads.AppPrefs;

import java.util.ArrayList;
import java.util.List;

final class UserCheckTask
		implements Runnable
{
    final LoginController host;
	private final String userId;

	UserCheckTask(LoginController loginController, String userId)
	{
        host = loginController;
		this.userId = userId;
	}

    public final void run()
	{
        List nameList = new ArrayList();
        nameList.add("userId");
        nameList.add("deviceId");
        nameList.add("appType");

        List valueList = new ArrayList();
        valueList.add(userId);
        valueList.add(AppPrefs.getInstance(host.context).getVersion());
        valueList.add("android");

        String response = host.httpHelper.post("http://server.example/bam/api/userCheck", nameList, valueList);
        // A "-2" response is treated as a network failure: it only posts a toast, and no message
        // reaches the handler.
        if (!response.equals("-2"))
        {
            Message msg = new Message();
            String[] result = host.dataHelper.parseMessageAndMark(response);
            // result[1] is the numeric status. Zero or above sets smsSent and sends what 1 with a
            // success text, and -7 sends what 32 without touching smsSent. Any other value, such
            // as -3, clears smsSent and sends what 0 with result[0] as the text.
            if(Integer.parseInt(result[1]) >= 0){
                host.smsSent = true;
                msg.what = 1;
                msg.obj = "密码发送成功";
                host.handler.sendMessage(msg);
            }else if(Integer.parseInt(result[1]) == -7){
                msg.what = 32;
                host.handler.sendMessage(msg);
            }else{
                host.smsSent = false;
                msg.what = 0;
                msg.obj = result[0];
                host.handler.sendMessage(msg);
            }
        } else
        {
            host.handler.post(new UserCheckErrorToast(this));
        }
	}
}
