/*
 * Fills the plan screen from data stored on the activity before each message. what 0 builds the
 * plan list from services. If any plan exists, it also shows the selected plan's name, content,
 * price and period, plus fixed payment text with colored parts. what 1 ends the loading animation
 * and shows either the curriculum list or an error text.
 */
package com.cylalix.hjsx;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.cylalix.hjsx.adapter.SortAdapter;

import java.util.Map;

// 线上课程订阅界面的消息处理类
final class CourseSubscribedHandler extends Handler {
    final CourseSubscribedActivity activity;

    CourseSubscribedHandler(CourseSubscribedActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理消息回调
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            activity.sortAdapter = new SortAdapter(activity, activity.services);
            activity.sortAdapter.setSelectedIndex(activity.selectedIndex);
            activity.serviceListView.setAdapter(activity.sortAdapter);
            activity.refreshEmptyView();

            // With no plans, only the list and the empty view update; the loading image stays
            // hidden and the detail texts keep their old values.
            if (activity.services.size() != 0) {
                activity.loadingImage.setVisibility(View.VISIBLE);
                activity.loadingAnimation.start();

                // selectedIndex must be a valid index into services, and each plan map needs
                // sname, des, price and period, because each value is converted with toString.
                activity.nameText.setText("套餐名称：" + ((Map) activity.services.get(activity.selectedIndex)).get("sname").toString());
                activity.contentText.setText("套餐内容：" + ((Map) activity.services.get(activity.selectedIndex)).get("des").toString());
                activity.priceText.setText("套餐售价：¥" + ((Map) activity.services.get(activity.selectedIndex)).get("price").toString());
                activity.periodText.setText("服务期限：" + ((Map) activity.services.get(activity.selectedIndex)).get("period").toString());

                SpannableStringBuilder message = new SpannableStringBuilder("购买方式：\n您可采取转账、电汇、支票（支票方式仅限北京客户）等方式向我们支付软件购买费用。\n\n账户名称：示例教育咨询有限公司\n\n开户银行：示例银行示例支行");
                // Colors characters 0 to 5 red: the five-character label up to and including its
                // colon.
                message.setSpan(new ForegroundColorSpan(Color.RED), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.tv1Text.setText(message);

                SpannableStringBuilder accountNumber = new SpannableStringBuilder("银行账号：0000 0000 0000 00000");
                // Characters 5 to 25 are the 20 characters after the five-character label, which
                // is the whole account number with its spaces.
                accountNumber.setSpan(new ForegroundColorSpan(Color.BLUE), 5, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.tv2Text.setText(accountNumber);

                activity.tv3Text.setText("汇款请注明：商学随身+学员姓名");

                SpannableStringBuilder coopNumer = new SpannableStringBuilder("示例学院商务合作：010-12345670");
                // Characters 9 to 21 are the 12 characters after the nine-character label, which
                // is the phone number; the service line below uses the same range.
                coopNumer.setSpan(new ForegroundColorSpan(Color.BLUE), 9, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.tv4Text.setText(coopNumer);

                SpannableStringBuilder serviceNumber = new SpannableStringBuilder("示例学院客服专线：010-12345671");
                serviceNumber.setSpan(new ForegroundColorSpan(Color.BLUE), 9, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.tv5Text.setText(serviceNumber);
            }
        } else if (msg.what == 1) {
            // what 1 reports the plan load: arg1 3 is success, 1 is network loss, and 0 or 2 show
            // message.
            if (msg.arg1 == 3) {
                // Each branch stops the animation and hides loadingImage before showing a result.
                // An arg1 outside 0 to 3 changes nothing.
                activity.loadingAnimation.stop();
                activity.loadingImage.setVisibility(View.GONE);
                activity.courseListView.setAdapter(activity.curriculumAdapter);
            } else if (msg.arg1 == 1) {
                activity.loadingAnimation.stop();
                activity.loadingImage.setVisibility(View.GONE);
                activity.errorText.setVisibility(View.VISIBLE);
                activity.errorText.setText("网络连接中断,请稍后重试...");
            } else if (msg.arg1 == 0 || msg.arg1 == 2) {
                activity.loadingAnimation.stop();
                activity.loadingImage.setVisibility(View.GONE);
                activity.errorText.setVisibility(View.VISIBLE);
                activity.errorText.setText(activity.message);
            }
        }
    }
}
