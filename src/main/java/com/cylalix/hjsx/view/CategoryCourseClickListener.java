/*
 * Handles taps on a CategoryListView's course list by opening one of two activities, chosen from
 * the tapped course's subscribed flag. An unsubscribed course opens HowSubscribedCourseActivity
 * with only its cid. Any other course opens CourseInformationActivity with the whole course object
 * and, when AsyncImageLoader's shared cache still holds the cover, that image as JPEG bytes. The
 * parent's courses list is read by position, so it must line up with the rows the course adapter
 * shows.
 */
package com.cylalix.hjsx.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.cylalix.hjsx.CourseInformationActivity;
import com.cylalix.hjsx.HowSubscribedCourseActivity;
import com.cylalix.hjsx.R;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.util.AsyncImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.HashMap;

final class CategoryCourseClickListener implements AdapterView.OnItemClickListener {
	final CategoryListView parent;

	CategoryCourseClickListener(final CategoryListView parent) {
		this.parent = parent;
	}

	@Override
	public final void onItemClick(final AdapterView adapterView, final View v, final int position, final long id) {
		// Only the exact string "N" goes to the subscription screen; any other value, including a
		// lowercase "n", takes the detail path.
		if (((CourseInfo) this.parent.courses.get(position)).getSubscribed().equals("N")) {
			final Intent intent = new Intent(this.parent.context,
					HowSubscribedCourseActivity.class);
			intent.putExtra("cid", ((CourseInfo) this.parent.courses.get(position)).getCid());
			this.parent.context.startActivity(intent);
			((Activity) this.parent.context).overridePendingTransition(R.anim.roll_left_in, R.anim.roll_left_out); // 左右切换效果
		} else {
			final Intent in = new Intent(this.parent.context,
					CourseInformationActivity.class);
			in.putExtra("courseinformation", (Serializable) this.parent.courses.get(position));
			in.putExtra("way", "online");
			in.putExtra("which", "");
			byte bitmapByte[] = null;
			final String url = ((CourseInfo) this.parent.courses.get(position)).getCoverImage();
			final HashMap map = AsyncImageLoader.getCache();
			BitmapDrawable drawable;
			// The cache maps a cover URL to a soft reference that may already be cleared; on a
			// cleared reference or a missing key, the "bitmap" extra stays null.
			if ((map.containsKey(url))
					&& ((drawable = (BitmapDrawable) ((SoftReference) map.get(url)).get()) != null)) {
				final Bitmap bm = drawable.getBitmap();
				final ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Quality 100 keeps the most detail JPEG allows; the image travels as a byte array
				// in the intent.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				bitmapByte = baos.toByteArray();
			}
			in.putExtra("bitmap", bitmapByte);
			this.parent.context.startActivity(in); // 启动新的Activity
			((Activity) this.parent.context).overridePendingTransition(R.anim.roll_left_in, R.anim.roll_left_out); // 左右切换效果
		}
	}
}
