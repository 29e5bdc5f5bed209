package com.yixia.zi;

/**
 * Dimension ids, type byte 0x07; this class has one entry.
 */
public final class R$dimen {
    public static final int pin_progress_inner_size;

    static {
        // Assigned in the initializer so the value is not inlined at compile time.
        pin_progress_inner_size = 0x7f070000;
    }
}
