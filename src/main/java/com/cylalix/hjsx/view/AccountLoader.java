/*
 * Fetches the current account from the server on a background thread and stores the result in the
 * owning AccountView. The request carries the device id, user id, username and app version read
 * from AppPrefs, plus a fixed app type. The parsed reply then takes one of two paths: it falls
 * back to the account saved on the device, or it saves the fresh account. Either path then sends
 * empty message 22 to the MainActivity handler. A reply with a status other than those cases takes
 * neither path and sends nothing.
 */
package com.cylalix.hjsx.view;

import com.cylalix.hjsx.MainActivity;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

final class AccountLoader
  implements Runnable
{
  /**
   * Shared with the UI thread; run replaces this view's accountInfo array rather than writing into
   * the old one.
   */
  final AccountView accountView;

  AccountLoader(AccountView paramAccountView)
  {
    this.accountView = paramAccountView;
  }

  /**
   * Runs on the thread started by the AccountView constructor, so it only writes accountInfo and
   * signals through the handler; it never touches a view.
   */
  @Override
  public final void run()
  {
    // Names and values are built in the same order, so index i of one list matches index i of the
    // other; keep both aligned when adding a parameter.
    List requestParamName = new ArrayList();
    requestParamName.add("deviceId");
    requestParamName.add("userId");
    requestParamName.add("username");
    requestParamName.add("appVersion");
    requestParamName.add("appType");
    List requestParamValue = new ArrayList();
    requestParamValue.add(AppPrefs.getInstance(this.accountView.context).getDeviceId());
    requestParamValue.add(AppPrefs.getInstance(this.accountView.context).getUserid());
    requestParamValue.add(AppPrefs.getInstance(this.accountView.context).getUsername());
    requestParamValue.add(AppPrefs.getInstance(this.accountView.context).getVersion());
    requestParamValue.add("android");
    String response = HttpClient2.get("http://api.example/service//api/aboutMe?", requestParamName, requestParamValue);
    // Element 0 holds the status as a string, and elements 1 to 4 hold the account fields that
    // fillInfo and saveAccount read.
    this.accountView.accountInfo = ResponseParser.parseAccountInfo(response);
    // Fall back to the locally stored account when the response has no status or reports -8 / -3
    if ((this.accountView.accountInfo[0] == null) || (this.accountView.accountInfo[0].equals("")) || ((this.accountView.accountInfo[0] != null) && (!this.accountView.accountInfo[0].equals("")) && (Integer.parseInt(this.accountView.accountInfo[0]) == -8)) || ((this.accountView.accountInfo[0] != null) && (!this.accountView.accountInfo[0].equals("")) && (Integer.parseInt(this.accountView.accountInfo[0]) == -3)))
    {
      AppPrefs.getInstance(this.accountView.context);
      String[] savedAccount = AppPrefs.getAccountInfo(this.accountView.context);
      // The fallback array leaves element 0 null, so the save branch below is skipped and the
      // stored account is not written back over itself.
      this.accountView.accountInfo = new String[5];
      this.accountView.accountInfo[1] = savedAccount[0];
      this.accountView.accountInfo[2] = savedAccount[1];
      this.accountView.accountInfo[3] = savedAccount[2];
      this.accountView.accountInfo[4] = savedAccount[3];
      // The casts require the AccountView to have been built with a MainActivity as its context.
      if ((this.accountView.context != null) && (((MainActivity)this.accountView.context).getHandler() != null))
        ((MainActivity)this.accountView.context).getHandler().sendEmptyMessage(22);
    }
    // Saves only when the status parses to zero or more and the account field is non-empty. For
    // example, status "0" with an account saves and notifies, while status "-1" neither falls back
    // nor saves.
    if ((this.accountView.accountInfo[0] != null) && (Integer.parseInt(this.accountView.accountInfo[0]) >= 0) && (!this.accountView.accountInfo[1].equals("")))
    {
      AppPrefs.getInstance(this.accountView.context);
      AppPrefs.saveAccount(this.accountView.context, this.accountView.accountInfo[1], this.accountView.accountInfo[2], this.accountView.accountInfo[3], this.accountView.accountInfo[4]);
      if ((this.accountView.context != null) && (((MainActivity)this.accountView.context).getHandler() != null))
        ((MainActivity)this.accountView.context).getHandler().sendEmptyMessage(22);
    }
  }
}
