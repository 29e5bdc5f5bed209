package com.cylalix.hjsx.network;

/**
 * Process-wide local server URL with no synchronization; null until setUrl is called.
 */
public final class LocalServerAddress {

    private static String url;

    /**
     * Callers must handle null, which is returned until setUrl has run.
     */
    public static String getUrl() {
        return url;
    }

    public static void setUrl(String url) {
        LocalServerAddress.url = url;
    }

}
