/*
 * Shares the course through WeiboShare when the share button is pressed. Without a network it only
 * shows a toast. Otherwise it caches the share picture under the "sharepic" key, reads its file
 * path, and starts the share with that picture and a text naming the course.
 */
package com.cylalix.hjsx;

import android.view.View;
import android.widget.Toast;

import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.util.ImageCache;
import com.pelrara.sdk.share.weibo.WeiboShare;

final class ShareClickListener implements View.OnClickListener {

	ShareClickListener(CourseInformationActivity activity) {
		this.activity = activity;
	}

	final CourseInformationActivity activity;

	@Override
	public final void onClick(View v) {
		if (!HttpClient2.isNetworkAvailable(this.activity)) {
			Toast.makeText(this.activity, "网络连接中断,请稍后重试...", Toast.LENGTH_SHORT)
					.show();
		} else {
			ImageCache.cacheShareImage("sharepic", this.activity);
			String path = ImageCache.getCachePath("sharepic", this.activity);
			
			WeiboShare weiboshare = new WeiboShare(this.activity, path, "我正在使用“商学随身APP”学习《" + this.activity.course.getName()
					+ "》课程。现在注册即可享受免费课程及服务。");
			weiboshare.startShare();
		}
	}

}
