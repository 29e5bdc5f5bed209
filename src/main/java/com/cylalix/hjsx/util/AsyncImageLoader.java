package com.cylalix.hjsx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads images on worker threads into one shared cache keyed by URL, then posts the callback to the
 * UI thread.
 */
public final class AsyncImageLoader {

	/**
	 * Static, so every loader shares it. All access locks on the map itself, and users of getCache
	 * must do the same.
	 */
	private static final HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static HashMap<String, SoftReference<Drawable>> getCache() {
		return cache;
	}

	/**
	 * Takes the image from the cache or downloads it; extra is not used. A url that cannot be read
	 * as an image gives onFailure.
	 */
	public void loadInBackground(final Context context, String extra, final int position, final String url,
			final String key, final ImageCallback callback) {
		// Each call starts a new thread, with no limit on how many run at once.
		new Thread() {
			@Override
			public void run() {
				Drawable drawable = null;
				synchronized (cache) {
					if (cache.containsKey(url)) {
						// The soft reference may have been cleared by the garbage collector; a
						// null result then leads to a fresh download.
						drawable = cache.get(url).get();
					}
				}
				// Any error, including a malformed url, leaves drawable null and ends in
				// onFailure.
				try {
					if (drawable == null) {
						InputStream in = new URL(url).openStream();
						Bitmap bitmap = BitmapFactory.decodeStream(in);
						in.close();
						if (bitmap != null) {
							drawable = new BitmapDrawable(context.getResources(), bitmap);
							synchronized (cache) {
								cache.put(url, new SoftReference<Drawable>(drawable));
							}
						}
					}
				} catch (Exception e) {
				}
				final Drawable result = drawable;
				// Posted to the main looper whatever thread built the loader, so callbacks can
				// touch views.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							callback.onImageLoaded(position, key, result);
						} else {
							callback.onFailure();
						}
					}
				});
			}
		}.start();
	}

	public void setRange(int begin, int end) {
	}

	public void pause() {
	}

	public void resume() {
	}
}
