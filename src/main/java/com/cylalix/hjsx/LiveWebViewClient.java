/*
 * Ties the live page's loading indicator to the WebView. Each page start shows the progress view
 * and starts its animation. Each page finish hides it with INVISIBLE, which keeps its space, and
 * stops the animation.
 */
package com.cylalix.hjsx;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LiveWebViewClient extends WebViewClient {
	
	LiveWebViewClient(CourseOnLiveActivity activity){
		super();
		this.activity = activity;
	}
	
	final CourseOnLiveActivity activity;

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.progressView.setVisibility(View.INVISIBLE);
		activity.progressAnimation.stop();
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressView.setVisibility(View.VISIBLE);
		activity.progressAnimation.start();
		super.onPageStarted(view, url, favicon);
	}
}
