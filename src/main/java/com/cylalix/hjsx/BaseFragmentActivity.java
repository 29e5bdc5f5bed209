/*
 * Does the same as BaseActivity for FragmentActivity screens: each instance is pushed onto
 * ActivityStack in onCreate and removed in onDestroy, after the framework's own handling.
 */
package com.cylalix.hjsx;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cylalix.hjsx.util.ActivityStack;

public class BaseFragmentActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance();
		ActivityStack.push(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance();
		ActivityStack.removeActivity(this);
	}
}
