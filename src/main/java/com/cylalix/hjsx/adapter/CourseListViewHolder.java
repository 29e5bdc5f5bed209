/*
 * Keeps the four views of one inflated course row so that rebinding skips repeated findViewById
 * lookups.
 */
package com.cylalix.hjsx.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CourseListViewHolder
{
    CourseListViewHolder(CourseListAdapter adapter)
    {
        this.adapter = adapter;
    }

    final CourseListAdapter adapter;
    ImageView coverImage;
    TextView titleView;
    TextView speakerView;
    TextView timeView;
}
