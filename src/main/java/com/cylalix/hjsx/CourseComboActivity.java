/*
 * Displays the activity_course_combo layout and relies on BaseActivity for ActivityStack
 * registration.
 */
package com.cylalix.hjsx;

import android.os.Bundle;

public class CourseComboActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_combo);
	}

}
