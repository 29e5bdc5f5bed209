/*
 * Opens the subscribed course page from the my-course menu. It builds the page once with the
 * menu's API client, parser and image loader, then pushes the same instance on each later click.
 */
package com.cylalix.hjsx.view;

import android.view.View;

final class SubscribedClickListener
  implements View.OnClickListener
{
  final MyCourseMenuView menuView;

  SubscribedClickListener(MyCourseMenuView paramMyCourseMenuView)
  {
    this.menuView = paramMyCourseMenuView;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.menuView.subscribedView == null)
      this.menuView.subscribedView = new SubscribedView(this.menuView.context, this.menuView.apiClient, this.menuView.responseParser, this.menuView.imageLoader);
    this.menuView.slide.pushView(this.menuView.subscribedView.getRootView(), 1, true);
    // The title-bar button is shown for this page.
    this.menuView.subscribedButton.setVisibility(View.VISIBLE);
    this.menuView.titleText.setText("已订课程");
  }
}
