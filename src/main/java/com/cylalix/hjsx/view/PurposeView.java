/*
 * Holds the purpose page. The layout is inflated in the constructor, while the styled motto text
 * is set the first time showPurpose is called.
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
 * 宗旨页面
 *
 */

public final class PurposeView {

    private Context context;

    /** 效果View */
    private View rootView;

    /** 效果文字 */
    private TextView titleView;

    public PurposeView(Context context) {

        this.context = context;

        rootView = LayoutInflater.from(this.context).inflate(R.layout.purpose_view, null, true);
    }

    /**
     * 显示宗旨
     */
    public final void showPurpose() {
        // A non-null titleView marks the text as already set, so later calls do not build it
        // again.
        if (titleView == null) {

            titleView = (TextView) rootView.findViewById(R.id.purpose_tv);

            // 效果文字
            SpannableString purpose = new SpannableString("培养杰出的企业领袖\n造就卓越的中国企业");

            // 在purpose中，从第0个到第19个字符，采用RelativeSizeSpan，比原始文字大1.3倍
            purpose.setSpan(new RelativeSizeSpan(1.3f), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The span end 19 equals the string length (9 characters, 1 newline, 9 characters), so
            // the whole motto is enlarged.
            titleView.setText(purpose);
        }

    }

    public final View getView() {
        return rootView;
    }

}
