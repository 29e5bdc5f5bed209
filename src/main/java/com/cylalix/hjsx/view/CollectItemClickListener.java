/*
 * Opens CourseInformationActivity for a tapped favourite course. It passes the course object, a
 * "way" of "online", a "which" of "CollectView", and the cover as JPEG bytes when the image is
 * still cached. The course is read by position from the static CollectView.collectedCourses, so
 * that list must match the rows the bound adapter shows.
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
import com.cylalix.hjsx.util.AsyncImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.HashMap;

final class CollectItemClickListener implements AdapterView.OnItemClickListener {
	final CollectView parent;

	CollectItemClickListener(final CollectView parent) {
		this.parent = parent;
	}

	@Override
	public final void onItemClick(final AdapterView adapterView, final View v, final int position, final long id) {
		final Intent intent = new Intent(this.parent.context, CourseInformationActivity.class);
		intent.putExtra("courseinformation", (Serializable) CollectView.collectedCourses.get(position));
		intent.putExtra("way", "online");
		intent.putExtra("which", "CollectView");
		byte[] bitmapByte = null;
		final String url = ((CourseInfo) CollectView.collectedCourses.get(position)).getCoverImage();
		final HashMap map = AsyncImageLoader.getCache();
		BitmapDrawable drawable;
		// A missing key, or a soft reference the garbage collector has already cleared, leaves the
		// "bitmap" extra null.
		if (map.containsKey(url) && ((drawable = (BitmapDrawable) ((SoftReference) map.get(url)).get()) != null)) {
			final Bitmap bm = drawable.getBitmap();
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Quality 100 keeps the most detail JPEG allows before the bytes go into the intent.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			bitmapByte = baos.toByteArray();
		}
		intent.putExtra("bitmap", bitmapByte);
		this.parent.context.startActivity(intent); // 启动新的Activity
		((Activity) this.parent.context).overridePendingTransition(R.anim.roll_left_in, R.anim.roll_left_out); // 左右切换效果
	}
}
