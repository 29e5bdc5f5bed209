/*
 * Holds one final int id, libarm, set once during class initialization.
 */
package com.yixia.resourceids;

public final class NativeLibIds {
    public static final int libarm;

    static {
        libarm = 0x7f050000;
    }
}
