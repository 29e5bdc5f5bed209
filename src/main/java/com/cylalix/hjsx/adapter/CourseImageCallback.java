/*
 * Delivers a loaded cover to the list row whose plain tag equals the loaded position. A row
 * rebound to another position no longer carries that tag, so it is not found and the image is
 * dropped.
 */
package com.cylalix.hjsx.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.util.ImageCallback;

final class CourseImageCallback implements ImageCallback {
    final CourseListAdapter adapter;

    CourseImageCallback(CourseListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onImageLoaded(Integer position, String imageUrl, Drawable imageDrawable) {
        View view = this.adapter.listView.findViewWithTag(position);
        if (view != null) {
            ((ImageView) view.findViewById(R.id.course_list_item_imgv)).setImageDrawable(imageDrawable);
        }
    }

    @Override
    public final void onFailure() {
        // A failure is only printed, and the row keeps whatever image it had.
        System.out.println("onError");
    }
}
