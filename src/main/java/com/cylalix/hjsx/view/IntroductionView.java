/*
 * Inflates a layout and, on the first bindText call, sets a fixed introduction text in its text
 * view with only its opening part enlarged.
 */
package com.cylalix.hjsx.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylalix.hjsx.R;

public final class IntroductionView {
	private Context context;
	private View rootView;
	private TextView textView;
	private String introText = "\t\t\t远航企业总裁班，由张立新博士一手设计和主持、亲任班主任、亲自领衔授课，凭借远航十二年风雨历程、二千余个实操案例的积累，"
			+ "举远航集团千人队伍的知识和智慧，倾囊相授、倾力打造，以“培养杰出的企业领袖、造就卓越的中国企业”为志向，"
			+ "开启远航商学教育新传奇。 "
			+ "\n\n\t\t\t远航商学APP内容以远航积累的历史课程以及即时更新的总裁班课程和远航内部培训课程为主，同时架通企业家与远航咨询师之间的联系，让企业家随时可以就企业管理、资本运营等领域的问题与远航咨询师进行专业而有效的沟通。";

	public IntroductionView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.introduction_view, null, true);
	}

	public final void bindText() {
		if (textView == null) {
			textView = (TextView) rootView
					.findViewById(R.id.introduction_tv);
			SpannableString ss = new SpannableString(introText);
			// Only characters 0 to 235 are scaled to 1.3 times. The end index must stay within the
			// string's length or setSpan throws, which ties this bound to the text length.
			ss.setSpan(new RelativeSizeSpan(1.3f), 0, 235,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(ss);
		}
	}

	public final View getView() {
		return rootView;
	}

}
