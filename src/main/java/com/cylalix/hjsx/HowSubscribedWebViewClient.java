/*
 * On a page load error, clears the WebView and hides it with GONE, so its space collapses instead
 * of showing an error page. Every other callback keeps WebViewClient's default behaviour.
 */
package com.cylalix.hjsx;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HowSubscribedWebViewClient extends WebViewClient {
	
	final HowSubscribedCourseActivity activity;
	HowSubscribedWebViewClient(HowSubscribedCourseActivity activity) {
		
		super();
		this.activity=activity;
		
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		
		super.onReceivedError(view, errorCode, description, failingUrl);
		view.clearView();
		view.setVisibility(View.GONE);
		
	}
}
