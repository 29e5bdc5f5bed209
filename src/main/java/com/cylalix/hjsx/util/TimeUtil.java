package com.cylalix.hjsx.util;

import java.util.Locale;

/**
 * Play-time text ("HH:MM:SS") and blank-text helpers.
 */
public final class TimeUtil {

    /**
     * Milliseconds as zero-padded "HH:MM:SS"; for example 3725000 gives "01:02:05".
     */
    public static String formatDuration(long ms) {
        // Integer division drops leftover milliseconds, so 1999 ms shows as "00:00:01".
        long seconds = ms / 1000;
        // Hours do not wrap at 24, so 90000000 ms gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60,
                seconds % 60);
    }

    /**
     * Inverse of formatDuration, in milliseconds; 0 when the text is not a time.
     */
    public static long parseDuration(String text) {
        long seconds = 0;
        try {
            // Each part shifts the total by 60, so "1:02:05" and "62:05" both give 3725 seconds.
            for (String part : text.split(":")) {
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            // One bad part, or an empty text, gives 0 for the whole value. A null text throws
            // instead.
            return 0;
        }
        return seconds * 1000;
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}
