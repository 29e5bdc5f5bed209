/*
 * Switches the main TabHost by the label of the tapped tab, read from the second child of the
 * clicked LinearLayout. Tabs 0 and 4 open directly, while tabs 1, 2 and 3 open only when
 * activity.needsLogin() returns false.
 */
package com.cylalix.hjsx;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MainTabClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	MainTabClickListener(MainActivity activity) {
		
		super();
		this.activity=activity;
		
	}

	@Override
	public final void onClick(final View v) {
		
		// The clicked view must be a LinearLayout whose child at index 1 is a TextView, or the
		// casts throw.
		final String content=(((TextView)((LinearLayout) v).getChildAt(1))).getText().toString();
		
		if(content.equals(activity.tabTags[0])){
			
			activity.tabHost.setCurrentTab(0);
		}else if(content.equals(activity.tabTags[4])){
			
			activity.tabHost.setCurrentTab(4);
			
		}
		
		if(content.equals(activity.tabTags[1])){
			
			if (!activity.needsLogin()) {
				
				activity.tabHost.setCurrentTab(1);
			}
			
		}else if(content.equals(activity.tabTags[3])){
			
			if (!activity.needsLogin()) {
				
				activity.tabHost.setCurrentTab(3);
				
			}
			
		}else if (content.equals(activity.tabTags[2])){
			
			if (!activity.needsLogin()) {
				
				activity.tabHost.setCurrentTab(2);
			}
			
		}
	}
}
