package com.cylalix.hjsx;

import android.view.View;

final class CoursePlayReplayListener implements View.OnClickListener
{
    CoursePlayReplayListener(CoursePlayActivity activity)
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
