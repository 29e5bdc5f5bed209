/*
 * Holds final int layout ids in the 0x7f03 range; apart from mediacontroller, each value matches
 * the field of the same name in R.layout.
 */
package com.yixia.resourceids;

public final class LayoutIds {
    public static final int colorpicker = 0x7f03000d;
    public static final int common_dialog_layout = 0x7f03000e;
    public static final int cropimage = 0x7f030015;
    /**
     * Set in the static block, so it is not a compile-time constant and other classes read it at
     * run time instead of inlining it.
     */
    public static final int mediacontroller;
    public static final int quickaction = 0x7f030029;
    public static final int quickaction_item = 0x7f03002a;
    public static final int title = 0x7f030037;

    static {
        mediacontroller = 0x7f030024;
    }
}
