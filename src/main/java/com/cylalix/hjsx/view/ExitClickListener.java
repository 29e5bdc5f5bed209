/*
 * Handles the account page's exit button: with no account text it shows a short toast, otherwise
 * it opens the logout confirmation dialog.
 */
package com.cylalix.hjsx.view;

import android.view.View;
import android.widget.Toast;

final class ExitClickListener
  implements View.OnClickListener
{
  final AccountView accountView;

  ExitClickListener(AccountView paramAccountView)
  {
    this.accountView = paramAccountView;
  }

  @Override
  public final void onClick(View v)
  {
    // An empty account text is the only logged-out test used here.
    if (this.accountView.accountText.getText().toString().equals(""))
      Toast.makeText(this.accountView.context, "当前没有登录任何账号", Toast.LENGTH_SHORT).show();
    else
      this.accountView.showLogoutDialog();
  }
}
