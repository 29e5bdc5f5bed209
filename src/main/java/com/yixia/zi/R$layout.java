package com.yixia.zi;

/**
 * Layout ids; they must match LayoutIds, but mediacontroller is not in this class.
 */
public final class R$layout {
    public static final int colorpicker;
    public static final int common_dialog_layout;
    public static final int cropimage;
    public static final int quickaction;
    public static final int quickaction_item;
    public static final int title = 0x7f030037;

    static {
        // Runtime assignment keeps these ids from being inlined into callers.
        colorpicker = 0x7f03000d;
        common_dialog_layout = 0x7f03000e;
        cropimage = 0x7f030015;
        quickaction = 0x7f030029;
        quickaction_item = 0x7f03002a;
    }
}
