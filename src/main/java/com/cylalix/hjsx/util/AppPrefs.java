package com.cylalix.hjsx.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylalix.hjsx.ads.BannerInfo;

/**
 * Preferences of the signed-in user, the device and the next launch's navigation page. Only the
 * first getInstance call's context is kept; later arguments are ignored and may be null.
 */
public final class AppPrefs {

    private static final String NAME = "userinfo";

    private static AppPrefs instance = null;

    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppPrefs getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton holds no Activity. The first
            // call needs a non-null context.
            instance = new AppPrefs(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The page saved by the last banner download; before any save, an empty banner in state 0
     * (straight to the main screen).
     */
    public BannerInfo getNavigationPage() {
        BannerInfo banner = new BannerInfo();
        // Each unset key falls back to null for strings and 0 for ints.
        banner.setId(prefs.getString("nav_id", null));
        banner.setDescription(prefs.getString("nav_description", null));
        banner.setSeconds(prefs.getInt("nav_seconds", 0));
        banner.setState(prefs.getInt("nav_state", 0));
        banner.setImageUrl(prefs.getString("nav_imageurl", null));
        return banner;
    }

    /**
     * Kept whether or not the image was cached: the navigation page shows the logo without it.
     */
    public void saveNavigationPage(Context context, BannerInfo banner, boolean imageCached) {
        // The context and imageCached arguments are not used by the save.
        prefs.edit().putString("nav_id", banner.getId())
                .putString("nav_description", banner.getDescription())
                .putInt("nav_seconds", banner.getSeconds())
                .putInt("nav_state", banner.getState())
                .putString("nav_imageurl", banner.getImageUrl()).commit();
    }

    public void setDeviceId(String deviceId) {
        prefs.edit().putString("deviceId", deviceId).commit();
    }

    public String getDeviceId() {
        return prefs.getString("deviceId", "");
    }

    public void setVersion(String version) {
        prefs.edit().putString("version", version).commit();
    }

    public String getVersion() {
        return prefs.getString("version", "");
    }

    public void saveLogin(String username, String userid, String usertype, String createdate) {
        // commit blocks the calling thread until the values are written.
        prefs.edit().putString("username", username).putString("userid", userid)
                .putString("usertype", usertype).putString("createdate", createdate).commit();
    }

    public String getUserid() {
        return prefs.getString("userid", "");
    }

    public String getUsername() {
        return prefs.getString("username", "");
    }

    public String getUsertype() {
        return prefs.getString("usertype", "");
    }

    public boolean isLoggedIn() {
        // Login state comes from userid alone: saveLogin sets it, and logout removes it so the
        // default "" applies.
        return getUserid().length() > 0;
    }

    /**
     * Clears the user; the device id and version stay.
     */
    public void logout() {
        prefs.edit().remove("username").remove("userid").remove("usertype").remove("createdate")
                .commit();
    }

    /**
     * Keeps the mark of the last server reply.
     */
    public void setAgainLoginState(String mark) {
        prefs.edit().putString("mark", mark).commit();
    }

    /**
     * True when the last mark is an int of 0 or more (success), so no alert is needed.
     */
    public boolean getAgainLoginState() {
        try {
            // An unset mark is "", which fails to parse and gives false. "-1" gives false and "0"
            // gives true.
            return Integer.parseInt(prefs.getString("mark", "")) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * {userid, sname, email, validdate} of the last account reply, "" when unset.
     */
    public static String[] getAccountInfo(Context context) {
        // The static helpers read the same "userinfo" file through the given context, bypassing
        // the singleton. Each call needs a non-null context.
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return new String[] { sp.getString("account_userid", ""), sp.getString("account_sname", ""),
                sp.getString("account_email", ""), sp.getString("account_validdate", "") };
    }

    public static void saveAccount(Context context, String userid, String sname, String email,
            String validdate) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putString("account_userid", userid).putString("account_sname", sname)
                .putString("account_email", email).putString("account_validdate", validdate)
                .commit();
    }

    /**
     * Names of the subscribed packs, "" when unset.
     */
    public static String getSubscribed(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString("subscribed", "");
    }

    public static void saveSubscribed(Context context, String subscribed) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putString("subscribed", subscribed).commit();
    }
}
