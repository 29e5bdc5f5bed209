/*
 * Handles taps on SortView's course list. A course whose subscribed flag is exactly "N" opens the
 * how-to-subscribe screen with its cid. Any other value opens the course details with the whole
 * course object, a fixed "online" way and, when the cover is still in AsyncImageLoader's shared
 * cache, the cover as JPEG bytes. Both paths use the same slide-in transition and cast the context
 * to Activity, so the view must be built with an Activity context.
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
import com.cylalix.hjsx.HowSubscribedCourseActivity;
import com.cylalix.hjsx.R;
import com.cylalix.hjsx.ads.CourseInfo;
import com.cylalix.hjsx.util.AsyncImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SortCourseClickListener implements AdapterView.OnItemClickListener {

	final SortView owner;
	
	SortCourseClickListener(SortView sortView) {
		this.owner = sortView;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// position indexes courseList directly, so the adapter must be showing this same list.
		if (((CourseInfo) owner.courseList.get(position)).getSubscribed().equals("N")) {
			// 显示如何订阅该服务下的课程
			Intent howSubscribedCourseIntent = new Intent(owner.context,
					HowSubscribedCourseActivity.class);
			
			howSubscribedCourseIntent.putExtra("cid", ((CourseInfo) owner.courseList.get(position)).getCid());
			owner.context.startActivity(howSubscribedCourseIntent);
			((Activity) owner.context).overridePendingTransition(R.anim.roll_left_in,
					R.anim.roll_left_out);

		} else {
			// 显示选中课程的详细信息
			Intent courseInformationActivityIntent = new Intent(owner.context,
					CourseInformationActivity.class);
			
			// The CourseInfo row is passed whole as a Serializable extra, so the details screen
			// gets a copy of the row rather than an id.
			courseInformationActivityIntent.putExtra("courseinformation",
					(Serializable) owner.courseList.get(position));
			// 用来标识要打开课程的方式
			courseInformationActivityIntent.putExtra("way", "online");
			courseInformationActivityIntent.putExtra("which", "");
			// 从imagecache中获取已下载的课程缩略图。
			String url = ((CourseInfo) owner.courseList.get(position)).getCoverImage();
			// 获取缓存图片
			HashMap imageCache = AsyncImageLoader.getCache();
			byte[] bitmapData = null;
			// The cache maps cover URLs to soft references. If the URL is missing or the reference
			// has been cleared, bitmapData stays null, and that null is still put under "bitmap".
			if (imageCache.containsKey(url)) {
				SoftReference softReference = (SoftReference) imageCache
						.get(url);
				BitmapDrawable drawable = (BitmapDrawable) softReference.get();
				if (drawable != null) {
					Bitmap bitmap = drawable.getBitmap();
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Quality 100 gives the least JPEG loss, at the cost of a larger byte array
					// carried inside the intent.
					bitmap.compress(CompressFormat.JPEG, 100, stream);
					bitmapData = stream.toByteArray();
				}
			}
			courseInformationActivityIntent.putExtra("bitmap", bitmapData);
			owner.context.startActivity(courseInformationActivityIntent);
			((Activity) owner.context).overridePendingTransition(R.anim.roll_left_in,
					R.anim.roll_left_out);
		}
	}
}
