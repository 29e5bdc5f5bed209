package com.cylalix.hjsx.util;

import android.graphics.drawable.Drawable;

/**
 * Result of AsyncImageLoader.loadInBackground, delivered on the UI thread.
 */
public interface ImageCallback {

	/**
	 * Position and key come back with the drawable so the receiver can tell which request
	 * finished.
	 */
	void onImageLoaded(Integer position, String key, Drawable drawable);

	/**
	 * Carries no detail, so the receiver only learns that the load failed.
	 */
	void onFailure();
}
