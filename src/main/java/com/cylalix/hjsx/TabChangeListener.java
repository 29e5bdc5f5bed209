package com.cylalix.hjsx;

import android.widget.TabHost;

/**
 * Tab change listener of MainActivity; tab switching is done by MainTabClickListener, so it does
 * nothing.
 */
final class TabChangeListener implements TabHost.OnTabChangeListener {

	final MainActivity activity;

	TabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Takes no action for any tabId, so a TabHost tab change has no side effect here.
	 */
	@Override
	public final void onTabChanged(String tabId) {
	}

}
