/*
 * Job that fetches the live course list for one tid and stores the result on the owning
 * CourseOnLive fragment. It stores the parsed rows, any error text and a new adapter, then sends
 * message 9 to the MainActivity handler so the UI side can use them. All the fragment fields are
 * written before the message is sent, so the handler finds them already set.
 */
package com.cylalix.hjsx.fragment;

import android.util.Log;

import com.cylalix.hjsx.MainActivity;
import com.cylalix.hjsx.ads.AppPrefs;
import com.cylalix.hjsx.adapter.LiveCourseAdapter;

import java.util.ArrayList;
import java.util.List;

final class CourseOnLiveLoader implements Runnable {
    final CourseOnLive owner;
    private final String tid;

    CourseOnLiveLoader(CourseOnLive courseonlive, String tid) {
        owner = courseonlive;
        this.tid = tid;
    }

    @Override
    public final void run() {
        // Field names and their values are built as two lists in the same order, and both are
        // passed to the post call together.
        List<String> namevaluepairs = new ArrayList<String>();
        namevaluepairs.add("tid");
        namevaluepairs.add("deviceId");
        namevaluepairs.add("userId");
        namevaluepairs.add("username");
        namevaluepairs.add("appType");
        List<String> namevalues = new ArrayList<String>();
        namevalues.add(tid);
        namevalues.add(AppPrefs.getInstance(owner.getActivity()).getVersion());
        namevalues.add(AppPrefs.getInstance(owner.getActivity()).getDeviceId());
        namevalues.add(AppPrefs.getInstance(owner.getActivity()).getAppId());
        namevalues.add("android");
        Log.e("sssfff", "deviceId=" + AppPrefs.getInstance(owner.getActivity()).getVersion() + "&userId=" + AppPrefs.getInstance(owner.getActivity()).getDeviceId()+ "&username=" + AppPrefs.getInstance(owner.getActivity()).getAppId());
        owner.items = owner.dataHelper.parseLiveCourses(owner.httpHelper.post("http://courses.example/api/getLiveTelecastCurriculum", namevaluepairs, namevalues));
        // A reply whose first parsed row holds a "message" key is treated as an error. Its text
        // goes to errorMessage and the list is emptied, so the adapter gets zero rows.
        if(owner.items.size() > 0 && owner.items.get(0).containsKey("message")) {
            owner.errorMessage = (String) owner.items.get(0).get("message");
            owner.items.clear();
        }
        
        // The adapter is built on both paths, including for an emptied list, so the handler has
        // one to attach either way.
        owner.adapter = new LiveCourseAdapter(owner.getActivity(), owner.items, owner.listView, owner.imageLoader);
        ((MainActivity)owner.getActivity()).getHandler().sendEmptyMessage(9);
    }
}
