/*
 * Inflates a fixed layout once at construction and, on the first bindContent call, fills the first
 * text view with one fixed block of text scaled to 1.3 times normal size. getView hands the
 * inflated root to the caller, and later bind calls do nothing.
 */
package com.cylalix.hjsx.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylalix.hjsx.R;

public final class CourseContentView {

	private Context context;
	private View rootView;
	private TextView firstTextView;
	private TextView secondTextView;
	private String contentText = "   “管理+资本+产业+国势”的复合式知识结构，“实战+操作”的案例解析，“企业家+名校精英”的互动共进。"
			+ "\n\n  （一）张立新设计“杰出企业领袖”的知识结构，制定阅读书目单，进行阅读指导，"
			+ "回答学习疑问。引导学员养成“不可一日不读书”的习惯，通过天长日久、日积月累，逐步形成一个杰出企业领袖的深厚知识底蕴，底蕴的厚度决定事业的高度。"
			+ "\n\n  （二）张立新博士领衔的实战型专家授课：全年共十次课程，每次课由张立新牵头主持所有备课，并由张立新亲自讲授半天。整个课程体系以案例解析和实战操作教学为主，"
			+ "覆盖一个企业成长的各个主题和层面，组成一个企业领袖的复合式知识结构和能力。十次课程涵盖中国企业成长的十个主题，涵盖一个杰出企业家所需具备的知识与思维："
			+ "\n\n";

	public CourseContentView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.coursecontent_view, null, true);
	}

	public final void bindContent() {
		// The null check makes binding happen once, so repeated calls neither look the views up
		// again nor replace the text.
		if (firstTextView == null) {
			firstTextView = (TextView) rootView
					.findViewById(R.id.coursecontent_tv1);
			secondTextView = (TextView) rootView
					.findViewById(R.id.coursecontent_tv2);
			SpannableString ss = new SpannableString(contentText);
			ss.setSpan(new RelativeSizeSpan(1.3f), 0, ss.length(), 0);
			firstTextView.setText(ss);
		}
	}

	public final View getView() {
		return rootView;
	}

}
