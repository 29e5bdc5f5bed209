/*
 * Uploads the stored usage events in one form POST along with device id, user id, app version and
 * app type, and removes the events that were sent once the reply's mark is 0 or more. upload runs
 * send on a new thread and waits at most 5 s for it.
 */
package com.pelrara.sdk;

import android.content.Context;

import com.cylalix.hjsx.network.HttpClient2;
import com.cylalix.hjsx.util.ActionLogger;
import com.cylalix.hjsx.util.AppPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the usage events recorded by ActionLogger to OperateReport, and drops them once the
 * server accepts them.
 */
public final class OperateReporter {

    private static final OperateReporter instance = new OperateReporter();

    public static OperateReporter getInstance() {
        return instance;
    }

    /**
     * Sends on a worker thread but returns only when it is done (at most 5 s), since the caller
     * ends the process next.
     */
    public void upload(final Context context) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                send(context);
            }
        });
        thread.start();
        try {
            // join returns after 5 s even if send is still running; that thread then carries on
            // alone.
            thread.join(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void send(Context context) {
        try {
            JSONArray actions = new JSONArray(ActionLogger.getActions(context));
            // With no stored events, no request is made.
            if (actions.length() == 0) {
                return;
            }
            AppPrefs prefs = AppPrefs.getInstance(context);
            List<String> names = new ArrayList<String>();
            names.add("deviceId");
            names.add("userId");
            names.add("appVersion");
            names.add("appType");
            names.add("actions");
            List<String> values = new ArrayList<String>();
            values.add(prefs.getDeviceId());
            values.add(prefs.getUserid());
            values.add(prefs.getVersion());
            values.add("android");
            values.add(actions.toString());
            String res = HttpClient2.post("http://app.example/service/v1/OperateReport", names,
                    values);
            // A failed request returns "-2", which JSONObject cannot parse as an object, so the
            // exception leaves the events stored for a later upload.
            if (Integer.parseInt(new JSONObject(res).getString("mark")) >= 0) {
                // The count was taken before sending, so events logged while the request ran stay
                // queued.
                ActionLogger.removeActions(context, actions.length());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
