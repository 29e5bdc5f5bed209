/*
 * Click handler that closes the login dialog, resets the host's state, and opens RegisterActivity
 * with a slide-left transition.
 */
package com.cylalix.hjsx.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 关闭对话框并打开注册页面
 */
final class RegisterNavigationListener
		implements android.view.View.OnClickListener
{
        final LoginController host;

	RegisterNavigationListener(LoginController loginController)
	{
        host = loginController;
	}

	public final void onClick(View view)
	{
        host.dialog.dismiss();
		LoginController.resetState(host);
        // host.context must be an Activity, because it is cast to one for
        // overridePendingTransition right after startActivity.
        Intent intent = new Intent(host.context, com.cylalix.hjsx.RegisterActivity.class);
        host.context.startActivity(intent);
        ((Activity) host.context).overridePendingTransition(com.cylalix.hjsx.R.anim.roll_left_in, com.cylalix.hjsx.R.anim.roll_left_out);
    }
}
