/*
 * Back button on the plan screen: it finishes the activity and plays the roll-right animation
 * pair, the same transition RegisterSuccessActivity uses on back.
 */
package com.cylalix.hjsx;

import android.view.View;

// 线上课程的套餐计划界面返回按钮监听器
final class CourseSubscribedBackListener implements View.OnClickListener {
    final CourseSubscribedActivity activity;

    CourseSubscribedBackListener(CourseSubscribedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.roll_right_in, R.anim.roll_right_out);
    }
}
