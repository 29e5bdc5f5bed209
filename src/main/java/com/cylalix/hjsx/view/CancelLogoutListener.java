/*
 * Handles the cancel button of the logout dialog: it only dismisses the dialog and leaves the
 * account and its fields as they are.
 */
package com.cylalix.hjsx.view;

import android.content.DialogInterface;

final class CancelLogoutListener
  implements DialogInterface.OnClickListener
{
  final AccountView accountView;

  CancelLogoutListener(AccountView paramAccountView)
  {
    this.accountView = paramAccountView;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
