package com.pelrara.sdk.share.weibo;

/**
 * The third-party login in use, copied from the "LOGIN" preferences (keys login_sort, login_uid,
 * login_name, login_url, login_token); null until UserInfoListener fills it.
 */
public final class LoginInfo {

    /**
     * Static fields, so one login is shared by the whole process.
     */
    public static String sort;
    public static String uid;
    public static String name;
    public static String url;
    public static String token;
}
