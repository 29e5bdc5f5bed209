/*
 * Opens the local course page from the my-course menu. It builds the page on the first click,
 * reuses it afterwards, then shows the title-bar button and title.
 */
package com.cylalix.hjsx.view;

import android.view.View;

final class LocalClickListener
  implements View.OnClickListener
{
  final MyCourseMenuView menuView;

  LocalClickListener(MyCourseMenuView paramMyCourseMenuView)
  {
    this.menuView = paramMyCourseMenuView;
  }

  @Override
  public final void onClick(View v)
  {
    if (this.menuView.localView == null)
      this.menuView.localView = new LocalCourseView(this.menuView.context);
    this.menuView.slide.pushView(this.menuView.localView.getView(), 1, true);
    this.menuView.subscribedButton.setVisibility(View.VISIBLE);
    this.menuView.titleText.setText("本地课程");
  }
}
