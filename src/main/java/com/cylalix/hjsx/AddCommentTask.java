/*
 * Sends the user's device id, user id and username, the course id and a fixed app type to the
 * add-comment endpoint, then hands the parsed reply to the activity's handler. The name list and
 * value list are parallel, so index 0 of one pairs with index 0 of the other. No message is sent
 * when the parse gives null, an empty array or a null first element.
 */
package com.cylalix.hjsx;

import android.os.Message;

import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

final class AddCommentTask implements Runnable
{
    AddCommentTask(CoursePlayActivity activity, String s)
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
        String s = HttpClient2.post("http://s003.course-api.example/HJBAM/api/addComment", list, list1);
        String as[] = activity.parser.parseCommentResult(s);
        if(as != null && as.length != 0 && as[0] != null)
        {
            Message message = new Message();
            // arg1 4 marks this as the comment reply, while the collect task uses 5.
            message.arg1 = 4;
            message.what = Integer.parseInt(as[0]);
            message.arg2 = Integer.parseInt(as[2]);
            message.obj = as[1];
            activity.handler.sendMessage(message);
        }
    }

    final CoursePlayActivity activity;
    private final String courseId;
}
