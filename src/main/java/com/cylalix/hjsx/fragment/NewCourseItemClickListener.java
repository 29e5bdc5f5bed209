/*
 * Row click handler for the NewCourse list that routes by login and subscription state. A
 * logged-out user only gets an alert. A course whose subscribed flag is "N" opens
 * HowSubscribedCourseActivity with its cid. Any other course opens CourseInformationActivity with
 * the course object, fixed "way" and "which" extras, and its cover image as JPEG bytes when the
 * image loader's cache still holds it. Both screen changes use the same slide-left animation pair.
 */
package com.cylalix.hjsx.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.cylalix.hjsx.CourseInformationActivity;
import com.cylalix.hjsx.HowSubscribedCourseActivity;
import com.cylalix.hjsx.R;
import com.cylalix.hjsx.util.AsyncImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.HashMap;

final class NewCourseItemClickListener implements AdapterView.OnItemClickListener {
    final NewCourse owner;

    NewCourseItemClickListener(NewCourse newcourse) {
        owner = newcourse;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position,
            long id) {
        // Checked first, so no subscription or detail logic runs for a logged-out user.
        if (!owner.dataHelper.getLoginController().isLoggedIn()) {
            owner.dataHelper.getLoginController().showAlert("您还未登录,请登录");
        } else if(owner.items.get(position).getSubscribed().equals("N")){
        	Intent intent = new Intent(owner.getActivity(), HowSubscribedCourseActivity.class);
        	intent.putExtra("cid", owner.items.get(position).getCid());
            owner.startActivity(intent);
            // Called right after startActivity so the transition applies to this launch.
            owner.getActivity().overridePendingTransition(R.anim.roll_left_in, R.anim.roll_left_out);
        }else{
            Intent intent = new Intent(owner.getActivity(), CourseInformationActivity.class);
            // The row is cast to Serializable so the whole course object travels inside the
            // intent.
            intent.putExtra("courseinformation", (Serializable) owner.items.get(position));
            intent.putExtra("way", "online");
            intent.putExtra("which", "");
            String url = owner.items.get(position).getCoverImage();
            HashMap<String, SoftReference<Drawable>> imageCache = 
            		AsyncImageLoader.getCache();
            // Stays null when the URL is not cached or its soft reference was cleared, and the
            // "bitmap" extra is then null.
            byte []bitmap = null;
            if (imageCache.containsKey(url)) {
                SoftReference<Drawable> softReference = imageCache.get(url);
                // The garbage collector can clear a soft reference under memory pressure, so the
                // drawable may be null even when the key exists.
                Drawable drawable = softReference.get();
                if (drawable != null) {
                    // 将Drawable变为Bitmap再转为byte[]
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    Bitmap bm = bd.getBitmap();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Quality 100 is the highest JPEG setting; the intent carries these bytes
                    // rather than the Bitmap itself.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    bitmap = baos.toByteArray();
                }
            } 
            intent.putExtra("bitmap", bitmap);
            owner.startActivity(intent);
            owner.getActivity().overridePendingTransition(R.anim.roll_left_in, R.anim.roll_left_out);
        }
    }
}
