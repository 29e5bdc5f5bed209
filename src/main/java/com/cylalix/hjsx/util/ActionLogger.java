package com.cylalix.hjsx.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Usage log kept on the device as a JSON array of {"time","target","extra","code"};
 * com.pelrara.sdk.OperateReporter uploads it.
 */
public final class ActionLogger {

    /**
     * Guards every read-modify-write of the stored array. getActions takes the lock again inside,
     * which Java monitors allow.
     */
    private static final Object LOCK = new Object();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("actionlog", Context.MODE_PRIVATE);
    }

    /**
     * Appends one event; only local storage, so it may run on any thread.
     */
    public static void logAction(Context context, String target, String extra, String code) {
        synchronized (LOCK) {
            // If the stored text cannot be parsed, the new event is dropped and the stored array
            // is left unchanged.
            try {
                JSONArray actions = new JSONArray(getActions(context));
                JSONObject action = new JSONObject();
                // Local time with Locale.US, so the digits are ASCII on every device.
                action.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                        .format(new Date()));
                action.put("target", target);
                action.put("extra", extra);
                action.put("code", code);
                actions.put(action);
                // apply updates the in-memory value at once, so the next getActions under LOCK
                // already sees this event.
                prefs(context).edit().putString("actions", actions.toString()).apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The recorded events as JSON array text, "[]" when there are none.
     */
    public static String getActions(Context context) {
        synchronized (LOCK) {
            return prefs(context).getString("actions", "[]");
        }
    }

    /**
     * Drops the first count events (those uploaded); events logged since stay.
     */
    public static void removeActions(Context context, int count) {
        synchronized (LOCK) {
            try {
                JSONArray actions = new JSONArray(getActions(context));
                JSONArray rest = new JSONArray();
                // Keeps entries from index count onward. With 5 stored and count 3, the last 2
                // remain; a count of 5 or more leaves "[]".
                for (int i = count; i < actions.length(); i++) {
                    rest.put(actions.get(i));
                }
                prefs(context).edit().putString("actions", rest.toString()).commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
