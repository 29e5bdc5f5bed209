/*
 * Back button handler that pops the top page off the tutorial's ViewSlide, then resets the title
 * and hides the back button.
 */
package com.cylalix.hjsx.fragment;

import android.view.View;

final class TutorialBackClickListener implements View.OnClickListener {
    final Tutorial owner;

    TutorialBackClickListener(Tutorial tutorial) {
        owner = tutorial;
    }

    @Override
    public final void onClick(View view) {
        owner.viewFlipper.popView();
        owner.resetUi();
    }
}
