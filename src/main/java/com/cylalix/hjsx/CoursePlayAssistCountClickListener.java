/*
 * Click listener that asks the activity to add a comment for the course id the activity holds at
 * click time.
 */
package com.cylalix.hjsx;

import android.view.View;

final class CoursePlayAssistCountClickListener implements View.OnClickListener
{
    CoursePlayAssistCountClickListener(CoursePlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.addComment(activity.courseId);
    }

    final CoursePlayActivity activity;
}
