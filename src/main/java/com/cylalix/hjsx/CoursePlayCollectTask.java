/*
 * Posts the same five fields as the comment task to the add-collect endpoint and parses the status
 * with ResponseParser.parsePlayStatus. It always sends exactly one message to the activity's
 * handler, tagged with arg1 5. A usable reply puts its first element, parsed as an int, in arg2
 * and its second element in obj.
 */
package com.cylalix.hjsx;

import android.os.Message;

import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.parser.ResponseParser;
import com.cylalix.hjsx.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

final class CoursePlayCollectTask implements Runnable
{
    CoursePlayCollectTask(CoursePlayActivity activity, String s)
    {
        this.activity = activity;
        courseId = s;
    }

    @Override
    public final void run()
    {
        List list = new ArrayList();
        list.add("deviceId");
        list.add("userId");
        list.add("username");
        list.add("cid");
        list.add("appType");
        List list1 = new ArrayList();
        list1.add(AppPrefs.getInstance(activity).getDeviceId());
        list1.add(AppPrefs.getInstance(activity).getUserid());
        list1.add(AppPrefs.getInstance(activity).getUsername());
        list1.add(courseId);
        list1.add("android");
        String s = HttpClient2.post("http://s003.course-api.example/HJBAM/api/addCollect", list, list1);
        String as[] = ResponseParser.parsePlayStatus(s);
        if(as != null && as.length != 0 && as[0] != null)
        {
            Message message = new Message();
            message.arg1 = 5;
            message.arg2 = Integer.parseInt(as[0]);
            message.obj = as[1];
            activity.handler.sendMessage(message);
        } else
        {
            Message message1 = new Message();
            message1.arg1 = 5;
            // A null, empty or first-null parse reports -100 with a fixed text, so the handler
            // still gets a result for this run.
            message1.arg2 = -100;
            message1.obj = "\u7f51\u7edc\u8fde\u63a5\u4e2d\u65ad,\u8bf7\u7a0d\u540e\u91cd\u8bd5...";
            activity.handler.sendMessage(message1);
        }
    }

    final CoursePlayActivity activity;
    private final String courseId;
}
