/*
 * Opens the details screen for a tapped curriculum in SubscribedView. It passes the CourseInfo row
 * as a Serializable, a fixed "online" way, an empty "which" value and, when the cover URL is still
 * in AsyncImageLoader's shared soft-reference cache, the cover re-encoded as JPEG at quality 100.
 * Unlike the listener on the sort screen, it makes no subscribed-flag check before opening the
 * details.
 */
package com.cylalix.hjsx.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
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

/**
 * Opens the details of a curriculum row with its cached cover.
 */
final class SubscribedCurriculumClickListener implements AdapterView.OnItemClickListener {

	final SubscribedView owner;
	
	SubscribedCurriculumClickListener(SubscribedView subscribedView) {
		this.owner = subscribedView;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent courseInformationIntent = new Intent(owner.context,
				CourseInformationActivity.class);
		
		courseInformationIntent.putExtra("courseinformation",
				(Serializable) owner.curriculumList.get(position));
		// 用来标识要打开课程的方式
		courseInformationIntent.putExtra("way", "online");
		courseInformationIntent.putExtra("which", "");

		// position indexes curriculumList, so the adapter must be bound to this same list.
		String url = ((CourseInfo) owner.curriculumList.get(position)).getCoverImage();
		HashMap imageCache = AsyncImageLoader.getCache();
		byte[] bitmapData = null;
		// If the URL is missing or the soft reference has been cleared, bitmapData stays null, and
		// that null is still put under "bitmap".
		if (imageCache.containsKey(url)) {
			SoftReference softReference = (SoftReference) imageCache
					.get(url);
			BitmapDrawable drawable = (BitmapDrawable) softReference.get();
			if (drawable != null) {
				Bitmap bitmap = drawable.getBitmap();
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(CompressFormat.JPEG, 100, stream);
				bitmapData = stream.toByteArray();
			}
		}
		courseInformationIntent.putExtra("bitmap", bitmapData);
		
		// The context is cast to Activity for the transition, so this view must be built with an
		// Activity context.
		owner.context.startActivity(courseInformationIntent);
		((Activity) owner.context).overridePendingTransition(R.anim.roll_left_in,
				R.anim.roll_left_out);
	}

}
