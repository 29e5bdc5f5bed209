/*
 * Opens the course information screen for the local course at the captured position. It passes the
 * course object, the way marker "local", an empty "which" value and, when a cover is cached, the
 * cover as JPEG bytes.
 */
package com.cylalix.hjsx.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.cylalix.hjsx.CourseInformationActivity;
import com.cylalix.hjsx.R;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.util.ImageCache;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

final class CourseInfoClickListener implements View.OnClickListener {
    private final int position;
    final LocalCourseAdapter2 adapter;

    CourseInfoClickListener(LocalCourseAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, CourseInformationActivity.class);
        // The item is cast to Serializable so the whole object goes into the intent; the cast
        // throws at runtime for an item that is not Serializable.
        intent.putExtra("courseinformation", (Serializable) adapter.items.get(this.position));
        intent.putExtra("way", "local");
        intent.putExtra("which", "");
        Bitmap bitmap = ImageCache.getCachedBitmap(((CourseInfo) adapter.items.get(this.position)).getCoverImage(), adapter.context);
        // With no cached bitmap the "bitmap" extra is left out entirely.
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 keeps the most detail, at the cost of a larger byte array in the intent.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            intent.putExtra("bitmap", baos.toByteArray());
        }
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.roll_left_in, R.anim.roll_left_out);
    }
}
