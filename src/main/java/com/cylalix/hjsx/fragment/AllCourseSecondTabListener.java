/*
 * Click handler that switches the owning AllCourse fragment's flipper to its second child, index
 * 1, whenever the bound view is tapped.
 */
package com.cylalix.hjsx.fragment;

import android.view.View;

final class AllCourseSecondTabListener implements View.OnClickListener {
    final AllCourse owner;

    AllCourseSecondTabListener(AllCourse allcourse) {
        owner = allcourse;
    }

    @Override
    public final void onClick(View view) {
        owner.flipper.setDisplayedChild(1);
    }
}
