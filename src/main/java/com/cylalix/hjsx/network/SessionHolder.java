package com.cylalix.hjsx.network;

/**
 * Process-wide token with no synchronization; null until setToken is called.
 */
public final class SessionHolder {

    private static String token;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        SessionHolder.token = token;
    }

}
