/*
 * Opens the course detail activity for a tapped list row. The row position indexes the static
 * CourseListView.courseList, and that entry is passed as a Serializable extra along with fixed way
 * and which extras. If the cover image is still in the owner's image cache, it is encoded again as
 * JPEG bytes and sent as the bitmap extra; otherwise that extra is null. The owner's context must
 * be an Activity, because the slide transition is applied through it.
 */
package com.cylalix.hjsx.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.cylalix.hjsx.CourseInformationActivity;
import com.cylalix.hjsx.R;
import com.cylalix.hjsx.ads.CourseInfo;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 课程列表项单击时，打开该课程的详情页面。
 * 
 *
 */
final class CourseItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final CourseListView owner;

    CourseItemClickListener(CourseListView owner2) {
        owner = owner2;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view,
            int position, long id) {

        Intent intent = new Intent(owner.context, CourseInformationActivity.class);

        intent.putExtra("courseinformation",
                (Serializable) CourseListView.courseList.get(position));

        intent.putExtra("way", "online");

        intent.putExtra("which", "");
        //课程图片url
        String coverImage = ((CourseInfo) CourseListView.courseList.get(position)).getCoverImage();

        // 从图片缓存中取课程图片
        HashMap cache = owner.imageCache.getCache();
        Bitmap bitmap;
        // Stays null when the cover URL is not cached or its SoftReference has been cleared, so
        // the bitmap extra can be null.
        byte[] image = null;
        if (cache.containsKey(coverImage)) {
            SoftReference reference = (SoftReference) cache.get(coverImage);
            BitmapDrawable drawable = (BitmapDrawable) reference.get();
            if (drawable != null) {
                bitmap = drawable.getBitmap();
                // 字节流
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // 质量100
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

                image = byteArrayOutputStream.toByteArray();
            }
        }
        //课程图片
        intent.putExtra("bitmap", image);

        owner.context.startActivity(intent);

        ((Activity) owner.context).overridePendingTransition(R.anim.roll_left_in,
                R.anim.roll_left_out);

    }

}
