/*
 * Holds the recommended-reading page. The layout is inflated when the object is created, and the
 * long reading-list text is attached the first time showGuides is called. That text is one fixed
 * string built from joined paragraphs; each starts with six spaces for indentation, and each
 * except the last ends with a newline. getView returns the root view whether or not showGuides has
 * run, and before that call the text view keeps its layout content.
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

/**
 * 推荐阅读书目
 *
 */

public final class ReadGuidesView {

	private Context context;

	/** 效果View */
	private View rootView;

	/** 效果文字 */
	private TextView textView;

	/** 推荐书目文字 */
	private String text = "      一个人的阅读史，往往就是他/她的精神成长史和能力发育史。\n"
			+ "      但凡职业高手，始学于知识，悟道于实践，境界至高则臻于法无定法，游刃于无形。底蕴的厚度决定事业的高度，合理的知识结构支撑起职业高手。依据示例的体会，成就一个企业经营和管理、投资和投行的职业高手，需要具备的知识与素养，应该是这样的体系。\n"
			+ "      《示例推荐阅读书目单》, 本书目单对书目的选择和取舍，重在考虑知识结构的构成，而在学术品位和版本选择方面，因为时间和功力所限，考虑粗疏。敬盼高人贤达指点这个书目单的结构优化。同时，每个人的知识存量和知识缺项，各不相同；个人兴趣和发展取向，也因人而异。如何在这份书单提示的知识体系基础上，萃取出一份更适合个人特点和企业需要的阅读书目单，还有待各自量身定制。\n"
			+ "      推荐必读20本书\n"
			+ "      1. 《气质——三度修炼第二部》：陈志远，中信出版社，2013 年\n"
			+ "      2. 《心有理想，春暖花开》：陈志远，广东经济出版社，2013 年\n"
			+ "      3. 《高效能人士的七个习惯》：史蒂芬•柯维，中国青年出版社2008 年版\n"
			+ "      4. 《活法》：稻盛和夫，东方出版社，2005 年\n"
			+ "      5. 《早晨从中午开始》：路遥，北京十月文艺出版社，2012 年\n"
			+ "      6. 《经济学家成长的故事》：王则柯，中信出版社，2001 年\n"
			+ "      7. 《心学大师王阳明大传》：周月亮，中华工商联合出版社，1999 年\n"
			+ "      8. 《海底捞你学不会》：黄铁鹰，中信出版社，2011 年\n"
			+ "      9. 《论语与算盘》：涩泽荣一，中国青年出版社，1996 年\n"
			+ "      10. 《管理百年》：斯图尔特•克雷纳，海南出版社，2003 年\n"
			+ "      11. 《认识商业》：威廉•尼科尔斯等，世界图书出版公司，2009 年\n"
			+ "      12. 《战略管理思想史》：周三多、邹统钎，复旦大学出版社，2003 年\n"
			+ "      13. 《发现商业模式》：魏炜、朱武祥，机械工业出版社，2009 年\n"
			+ "      14. 《发现利润区》：斯莱沃斯基，中信出版社，2010 年\n"
			+ "      15. 《资本经营论》：陈志远，中国人民大学出版社，2004 年\n"
			+ "      16. 《高手身影》：陈志远，机械工业出版社，2008 年\n"
			+ "      17. 《巴菲特致股东的信》：巴菲特(Buffett.W.E.)，机械工业出版社，2004 年\n"
			+ "      18. 中国《产业结构调整指导目录》（最新版本）\n"
			+ "      19. 《大数据时代的历史机遇》：赵国栋、易欢欢、糜万军、鄂维南，清华大学出版社，2013 年\n"
			+ "      20. 《美国经济史》：沃尔顿、罗考夫，中国人民大学出版社，2011 年\n"
			+ "      获得更多推荐书目，请点击：http://www.booklist.example/zhuanti/booklist.html";

	public ReadGuidesView(Context context) {

		this.context = context;

		// With a null parent, inflate returns the inflated layout root itself, and the attach flag
		// has no effect.
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.readguides_view, null, true);
	}

	/**
	 * 显示推荐
	 */
	public final void showGuides() {

		// A non-null textView marks the text as already applied, so later calls return without
		// building the SpannableString again.
		if (textView == null) {

			textView = (TextView) rootView.findViewById(R.id.readguides_tv);

			// 效果文字
			SpannableString spannable = new SpannableString(text);

			// 整段文字采用RelativeSizeSpan，比原始文字大1.3倍
			spannable.setSpan(new RelativeSizeSpan(1.3f), 0, spannable.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The span ends at spannable.length(), so the whole text stays enlarged even if the
			// list text is edited.
			textView.setText(spannable);
		}

	}

	public final View getView() {
		return rootView;
	}

}
