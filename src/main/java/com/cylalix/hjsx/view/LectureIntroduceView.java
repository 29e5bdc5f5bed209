/*
 * Inflates a fixed layout once in the constructor and returns it unchanged from getView. It has no
 * binding step and holds no other state.
 */
package com.cylalix.hjsx.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cylalix.hjsx.R;

public final class LectureIntroduceView {

	private Context context;
	private View rootView;

	public LectureIntroduceView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.lectureintroduce_view, null, true);
	}

	public final View getView() {
		return rootView;
	}

}
