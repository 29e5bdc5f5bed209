/*
 * Opens the impression page from the tutorial menu. It builds the page once, reuses it afterwards,
 * and sets the title through showTitle before binding the page's list.
 */
package com.cylalix.hjsx.view;

import android.view.View;

final class ImpressionClickListener
  implements View.OnClickListener
{
  final TutorialMenuView menuView;

  ImpressionClickListener(TutorialMenuView paramTutorialMenuView)
  {
    this.menuView = paramTutorialMenuView;
  }

  @Override
  public final void onClick(View v)
  {
    if (this.menuView.impressionView == null)
      this.menuView.impressionView = new ImpressionView(this.menuView.context);
    this.menuView.slide.pushView(this.menuView.impressionView.getView(), 1, true);
    this.menuView.showTitle("和君映象");
    // bindList is called on every click, not only when the page is first built.
    this.menuView.impressionView.bindList();
  }
}
