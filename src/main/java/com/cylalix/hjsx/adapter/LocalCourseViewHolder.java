/*
 * Holds the views of one local course row for the adapter that created it: root layout, cover,
 * title, speaker, time, price and count texts, subscribed icon and action button.
 */
package com.cylalix.hjsx.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class LocalCourseViewHolder
{
    LocalCourseViewHolder(LocalCourseAdapter2 adapter)
    {
        this.adapter = adapter;
    }

    final LocalCourseAdapter2 adapter;
    LinearLayout root;
    ImageView coverImage;
    TextView titleView;
    TextView speakerView;
    TextView timeView;
    TextView priceView;
    TextView countView;
    ImageView subscribedIcon;
    Button actionButton;
}
