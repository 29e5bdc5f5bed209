/*
 * Click handler that switches the owning AllCourse fragment's flipper to its first child, index 0,
 * whenever the bound view is tapped.
 */
package com.cylalix.hjsx.fragment;

import android.view.View;

final class AllCourseFirstTabListener implements View.OnClickListener {
    final AllCourse owner;

    AllCourseFirstTabListener(AllCourse allcourse) {
        owner = allcourse;
    }

    @Override
    public final void onClick(View view) {
            owner.flipper.setDisplayedChild(0);
    }
}
