/*
 * Opens the recently viewed course list from the my-course menu. It builds the list on the first
 * click and refreshes it after pushing it on every click.
 */
package com.cylalix.hjsx.view;

import android.view.View;

final class RecentClickListener
  implements View.OnClickListener
{
  final MyCourseMenuView menuView;

  RecentClickListener(MyCourseMenuView paramMyCourseMenuView)
  {
    this.menuView = paramMyCourseMenuView;
  }

  @Override
  public final void onClick(View v)
  {
    if (this.menuView.recentView == null)
      this.menuView.recentView = new CourseListView(this.menuView.context);
    this.menuView.slide.pushView(this.menuView.recentView.getView(), 1, true);
    this.menuView.recentView.refresh();
    this.menuView.subscribedButton.setVisibility(View.VISIBLE);
    this.menuView.titleText.setText("最近浏览");
  }
}
