package com.cylalix.hjsx.view;

import android.view.View;
import android.widget.AdapterView;

import com.cylalix.hjsx.ads.CourseInfo;

/**
 * 课程列表项长按时，弹出删除对话框。
 */
final class CourseItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {

    final CourseListView owner;

    CourseItemLongClickListener(CourseListView owner2) {
        owner = owner2;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterview, View view, int position, long id)
    {
        String title = ((CourseInfo) CourseListView.courseList.get(position)).getName();
        String courseId = ((CourseInfo) CourseListView.courseList.get(position)).getCid();
        // Position is both the index read from the static list and the index given to the dialog.
        owner.showDeleteDialog(title, courseId, position);
        // Returning true consumes the long press, so the normal click does not fire as well.
        return true;
    }

}
