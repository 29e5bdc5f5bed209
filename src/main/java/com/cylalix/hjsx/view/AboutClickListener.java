/*
 * Click handler that creates one AboutView for its SetupView on the first click, keeps it there
 * for reuse, pushes it onto the shared ViewSlide and changes the header title.
 */
package com.cylalix.hjsx.view;

import android.view.View;

/**
 * 关于按钮监听
 * 
 *
 */
final class AboutClickListener implements View.OnClickListener {

	final SetupView owner;

	AboutClickListener(SetupView owner2) {
		owner = owner2;
	}

	@Override
	public final void onClick(View view) {
		if (owner.aboutView == null) {
			owner.aboutView = new AboutView(owner.context);
		}

		owner.slide.pushView(owner.aboutView.getView(), 2, true);
		owner.titleView.setText("关于我们");
	}

}
