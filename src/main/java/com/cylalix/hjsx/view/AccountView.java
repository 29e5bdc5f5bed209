/*
 * Inflates the account page, starts AccountLoader on a new thread to fetch the account, and
 * connects the exit button to the logout flow. The package-private fields are the state shared
 * with the loader and the listener classes. The loader fills accountInfo, fillInfo copies it into
 * the text views, and the logout listeners read the context, parser and text views.
 */
package com.cylalix.hjsx.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.util.AppPrefs;

public final class AccountView
{
  Context context;
  /**
   * Index 0 is the status, indexes 1 to 3 are shown by fillInfo, and indexes 1 to 4 are saved; it
   * stays null until AccountLoader assigns it.
   */
  String[] accountInfo;
  HttpClient2 apiClient;
  ResponseParser responseParser;
  private View view;
  private Button exitButton;
  TextView accountText;
  TextView nameText;
  TextView mailText;
  TextView subscribedText;

  public AccountView(Context context, HttpClient2 apiClient, ResponseParser responseParser)
  {
    this.context = context;
    this.apiClient = apiClient;
    this.responseParser = responseParser;
    this.view = LayoutInflater.from(this.context).inflate(R.layout.account, null, true);
    this.accountText = ((TextView)this.view.findViewById(R.id.account_account));
    this.nameText = ((TextView)this.view.findViewById(R.id.account_name));
    this.mailText = ((TextView)this.view.findViewById(R.id.account_mail));
    this.subscribedText = ((TextView)this.view.findViewById(R.id.account_subscribed_course));
    this.exitButton = ((Button)this.view.findViewById(R.id.account_btn_exit));
    // The loader reads context as soon as it starts, so context must be assigned before this line.
    new Thread(new AccountLoader(this)).start();
    this.exitButton.setOnClickListener(new ExitClickListener(this));
  }

  /**
   * ExitClickListener calls this when the account text is non-empty. The positive button runs
   * ConfirmLogoutListener and the negative button runs CancelLogoutListener.
   */
  public final void showLogoutDialog()
  {
    new AlertDialog.Builder(this.context).setTitle("温馨提示").setMessage("您正在退出登录，退出登录后将无法观看视频，确定要退出登录？").setPositiveButton("确定", new ConfirmLogoutListener(this)).setNegativeButton("取消", new CancelLogoutListener(this)).create().show();
  }

  /**
   * A null or empty count is replaced by the last saved count, and a non-empty count is saved
   * before it is shown. The field therefore keeps the previous value when a refresh returns
   * nothing. Nothing happens if the text view was not found.
   */
  public final void setSubscribedCount(String count)
  {
    if (this.subscribedText != null)
    {
      if ((count == null) || (count.equals("")))
      {
        AppPrefs.getInstance(this.context);
        count = AppPrefs.getSubscribed(this.context);
      }
      else
      {
        AppPrefs.getInstance(this.context);
        AppPrefs.saveSubscribed(this.context, count);
      }
      this.subscribedText.setText(count);
    }
  }

  /**
   * Must run on the UI thread after the loader has set accountInfo; before that the array is null
   * and this throws.
   */
  public final void fillInfo()
  {
    this.accountText.setText(this.accountInfo[1]);
    this.nameText.setText(this.accountInfo[2]);
    this.mailText.setText(this.accountInfo[3]);
  }

  public final View getView()
  {
    return this.view;
  }
}
