/*
 * Job that posts the stored app id as "username" to the newest-course endpoint and parses the
 * reply into course items. It stores the items and a new LocalCourseAdapter on the owning
 * NewCourse fragment. It then sends message 4 to the MainActivity handler, but only when the
 * fragment still has an activity and that activity's handler is non-null.
 */
package com.cylalix.hjsx.fragment;

import android.util.Log;

import com.cylalix.hjsx.MainActivity;
import com.cylalix.hjsx.ads.AppPrefs;
import com.cylalix.hjsx.adapter.LocalCourseAdapter;

import java.util.ArrayList;
import java.util.List;

final class NewCourseLoader implements Runnable {
    final NewCourse owner;

    NewCourseLoader(NewCourse newcourse) {
        owner = newcourse;
    }

    @Override
    public final void run() {
    	List<String> namevaluepairs = new ArrayList<String>();
        namevaluepairs.add("username");
    	List<String> namevalues = new ArrayList<String>();
    	namevalues.add(AppPrefs.getInstance(owner.getActivity()).getAppId());
        String result = owner.httpHelper.post("http://courses.example/api/getNewestCurriculum", namevaluepairs, namevalues);
        Log.e("", "");
        owner.items = owner.dataHelper.parseCourses(result,false);
        
        // An error reply is parsed as exactly one item whose code is "message". It is dropped, so
        // the list shows no rows.
        if (owner.items != null && owner.items.size() == 1 && owner.items
                .get(0).getCode().equals("message"))
        	owner.items.clear();
        owner.adapter = new LocalCourseAdapter(owner.getActivity(), owner.items, owner.listView, owner.imageLoader);
        // getActivity returns null once the fragment is detached, so this check skips the signal
        // in that case instead of throwing.
        if(owner.getActivity()!=null&&((MainActivity)owner.getActivity()).getHandler()!=null)
        ((MainActivity)owner.getActivity()).getHandler().sendEmptyMessage(4);
    }
}
