/*
 * Opens the download list from the my-course menu. The page is created on the first click and the
 * same instance is reused afterwards.
 */
package com.cylalix.hjsx.view;

import android.view.View;

final class DownloadClickListener
  implements View.OnClickListener
{
  final MyCourseMenuView menuView;

  DownloadClickListener(MyCourseMenuView paramMyCourseMenuView)
  {
    this.menuView = paramMyCourseMenuView;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.menuView.downloadView == null)
      this.menuView.downloadView = new DownloadCourseListView(this.menuView.context, this.menuView.imageLoader);
    this.menuView.slide.pushView(this.menuView.downloadView.getView(), 1, true);
    this.menuView.subscribedButton.setVisibility(View.VISIBLE);
    this.menuView.titleText.setText("下载列表");
  }
}
