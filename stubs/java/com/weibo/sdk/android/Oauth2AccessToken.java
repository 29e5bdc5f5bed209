// Stand-in for the Weibo sign-in SDK: the access token.
package com.weibo.sdk.android;

/**
 * An access token and its lifetime ("expires_in", in seconds).
 */
public class Oauth2AccessToken {

    private final String token;
    private final long lifetime;

    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        this.lifetime = Long.parseLong(expiresIn) * 1000;
    }

    /** The token. */
    public String getToken() {
        return token;
    }

    /** The lifetime in milliseconds. */
    public long getExpiresTime() {
        // This is a lifetime here; the SDK returns the expiry time since the epoch.
        return lifetime;
    }

}
