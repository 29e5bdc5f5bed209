/*
 * Handles the confirm button of the logout dialog: it logs out through the parser's login
 * controller and clears the account page's four text fields.
 */
package com.cylalix.hjsx.view;

import android.content.DialogInterface;

final class ConfirmLogoutListener
  implements DialogInterface.OnClickListener
{
  final AccountView accountView;

  ConfirmLogoutListener(AccountView paramAccountView)
  {
    this.accountView = paramAccountView;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton)
  {
    this.accountView.responseParser.getLoginController().logout();
    // Clearing the account text makes the exit button show the not-logged-in toast on its next
    // press instead of this dialog.
    this.accountView.accountText.setText("");
    this.accountView.nameText.setText("");
    this.accountView.mailText.setText("");
    this.accountView.subscribedText.setText("");
    // Both logout calls go to the same controller; this one, which takes the context, runs after
    // the fields are cleared.
    this.accountView.responseParser.getLoginController().logout(this.accountView.context);
  }
}
