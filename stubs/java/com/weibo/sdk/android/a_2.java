// Stand-in for the Weibo sign-in SDK: the access token.
package com.weibo.sdk.android;

/**
 * An access token and its lifetime ("expires_in", in seconds).
 */
public class a_2 {

    private final String token;
    private final long lifetime;

    public a_2(String token, String expiresIn) {
        this.token = token;
        this.lifetime = Long.parseLong(expiresIn) * 1000;
    }

    /** The token. */
    public String b() {
        return token;
    }

    /** The lifetime in milliseconds. */
    public long d() {
        return lifetime;
    }

}
