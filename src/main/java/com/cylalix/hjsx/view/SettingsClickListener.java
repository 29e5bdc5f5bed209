/*
 * Opens the settings page from the my-course menu. It creates the page once with the slide, title
 * text, API client and parser, then reuses it on later clicks.
 */
package com.cylalix.hjsx.view;

import android.view.View;

final class SettingsClickListener
  implements View.OnClickListener
{
  final MyCourseMenuView menuView;

  SettingsClickListener(MyCourseMenuView paramMyCourseMenuView)
  {
    this.menuView = paramMyCourseMenuView;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.menuView.settingsView == null)
      this.menuView.settingsView = new SetupView(this.menuView.context, this.menuView.slide, this.menuView.titleText, this.menuView.apiClient, this.menuView.responseParser);
    this.menuView.slide.pushView(this.menuView.settingsView.getView(), 1, true);
    this.menuView.subscribedButton.setVisibility(View.VISIBLE);
    this.menuView.titleText.setText("我的设置");
  }
}
