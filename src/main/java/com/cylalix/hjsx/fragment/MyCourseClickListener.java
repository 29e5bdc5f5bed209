/*
 * Click handler that asks the owning MyCourse fragment to refresh its title whenever the bound
 * view is clicked.
 */
package com.cylalix.hjsx.fragment;

import android.view.View;

final class MyCourseClickListener implements View.OnClickListener {
    final MyCourse owner;

    MyCourseClickListener(MyCourse mycourse) {
        owner = mycourse;
    }

    @Override
    public final void onClick(View view) {
        owner.updateTitle();
    }
}
