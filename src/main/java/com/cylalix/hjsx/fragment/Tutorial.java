/*
 * Fragment that hosts a stack of tutorial pages in a ViewSlide, with a menu page pushed first and
 * a back button that pops pages. The views are built once in onCreate and the same root is reused.
 * Each onCreateView detaches the root from any old parent, clears the flipper and resets the title
 * and back button.
 */
package com.cylalix.hjsx.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cylalix.hjsx.R;
import com.cylalix.hjsx.util.ActionLogger;
import com.cylalix.hjsx.view.TutorialMenuView;
import com.cylalix.hjsx.view.ViewSlide;

public class Tutorial extends Fragment {
	private View rootView;
	ViewSlide viewFlipper;
	private Button backButton;
	private TextView titleView;
	private TutorialMenuView menuView;

	private void initViews() {
		backButton = (Button)rootView.findViewById(R.id.tutorial_btn_back);
		titleView = (TextView)rootView.findViewById(R.id.tutorial_tv_title);
		viewFlipper = (ViewSlide)rootView.findViewById(R.id.tutorial_viewflipper);
		
		menuView = new TutorialMenuView(getActivity(), viewFlipper, backButton, titleView);
		// resetUi runs after the push so the starting page shows the default title with the back
		// button hidden.
		viewFlipper.pushView(menuView.getView(), 0, false);
		resetUi();
		
		// The listener pops one page and restores the default title and hidden back button.
		backButton.setOnClickListener(new TutorialBackClickListener(this));
	}

	public final boolean canGoBack() {
		return viewFlipper.isAtFirst();
	}

	public final ViewSlide getViewFlipper() {
		return viewFlipper;
	}

	public final void resetUi() {
		titleView.setText("学习指南");
		backButton.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating here rather than in onCreateView lets initViews run once, and the same root
		// survives later view recreation.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tutorial, null, true);
		ActionLogger.logAction(getActivity(), "查看学习指南", " ", "16");
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Reached only when onCreate has not set rootView; after onCreate's inflation this branch
		// is skipped.
		if (rootView == null) {
			rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_course, null, true);
			initViews();
		}
		
		// A reused root may still be attached to an earlier container, and Android throws when a
		// view that has a parent is added again, so it is removed first.
		if (rootView.getParent() != null){
			((ViewGroup)rootView.getParent()).removeView(rootView);
		}
		
		if(viewFlipper != null){
			viewFlipper.clearViews();
			resetUi();
		}
		
		return rootView;
	}
}
