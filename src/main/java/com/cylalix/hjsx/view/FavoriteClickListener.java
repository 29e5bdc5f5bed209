/*
 * Opens the favorites page, built once with the menu's API client and parser. After pushing the
 * page it calls CollectView.refreshAdapter on every click.
 */
package com.cylalix.hjsx.view;

import android.view.View;

final class FavoriteClickListener
  implements View.OnClickListener
{
  final MyCourseMenuView menuView;

  FavoriteClickListener(MyCourseMenuView paramMyCourseMenuView)
  {
    this.menuView = paramMyCourseMenuView;
  }

  @Override
  public final void onClick(View v)
  {
    if (this.menuView.favoriteView == null)
      this.menuView.favoriteView = new CollectView(this.menuView.context, this.menuView.apiClient, this.menuView.responseParser);
    this.menuView.slide.pushView(this.menuView.favoriteView.getRootView(), 1, true);
    // refreshAdapter is called on the class, not on the favoriteView instance.
    CollectView.refreshAdapter();
    this.menuView.subscribedButton.setVisibility(View.VISIBLE);
    this.menuView.titleText.setText("我的收藏");
  }
}
