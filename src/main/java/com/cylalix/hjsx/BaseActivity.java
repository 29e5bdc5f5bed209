/*
 * Registers every activity built on this class with the shared ActivityStack when it is created,
 * and removes it again when it is destroyed.
 */
package com.cylalix.hjsx;

import android.app.Activity;
import android.os.Bundle;

import com.cylalix.hjsx.util.ActivityStack;

public class BaseActivity extends Activity {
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
