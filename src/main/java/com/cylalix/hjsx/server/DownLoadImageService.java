/*
 * Fetches a banner description from the URL in the "requesturl" extra, parses it and stores it
 * through AppPrefs. When the banner names an image, the image is first downloaded to the cache,
 * and the download result is saved with the banner. The work runs on the IntentService worker
 * thread.
 */
package com.cylalix.hjsx.server;

import android.app.IntentService;
import android.content.Intent;

import com.cylalix.hjsx.ads.BannerInfo;
import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.util.AppPrefs;
import com.cylalix.hjsx.util.ImageCache;

/**
 * 请求导航页信息，下载其图片并保存导航页对象
 */
public class DownLoadImageService extends IntentService {
	public DownLoadImageService() {
		super("DownLoadImageService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			String requestUrl = intent.getStringExtra("requesturl");
			if (requestUrl != null) {
				HttpClient2.init();
				String response = HttpClient2.get(requestUrl);

				BannerInfo bi = ResponseParser.parseBanner(response);
				if (bi != null) {
					String imgUrl = bi.getImageUrl();
					if (imgUrl == null) {//如果图片为空，则保存导航页对象		
						AppPrefs.getInstance(this).saveNavigationPage(this, bi, false);
					} else {
						// Joins the relative path to the fixed host with exactly one slash, so
						// "/img/a.png" and "img/a.png" both become host + "/img/a.png".
						if (imgUrl.startsWith("/")) {
							imgUrl = "http://bmpush.example" + imgUrl;
						} else {
							imgUrl = "http://bmpush.example" + "/" + imgUrl;
						}
						boolean ret = ImageCache.downloadToCache(imgUrl, this);
						AppPrefs.getInstance(this).saveNavigationPage(this, bi, ret);
					}
				}
			}
		}
	}
}
