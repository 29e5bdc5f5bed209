package com.cylalix.hjsx.util;

import java.security.MessageDigest;

/**
 * Signature sent as "code" with checkPlayList.
 */
public final class SignUtil {

    /**
     * Lower-case MD5 hex of cid, device id and time stamp joined in that order.
     */
    public static String buildSign(String cid, String deviceId, String timeStamp) throws Exception {
        // The joined text is encoded as UTF-8 before hashing, so non-ASCII ids give the same
        // digest on every platform.
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest((cid + deviceId + timeStamp).getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff keeps negative bytes at two hex digits, so the result is always 32
            // characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
