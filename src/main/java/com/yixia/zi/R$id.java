package com.yixia.zi;

/**
 * View ids; values must equal those in com.yixia.resourceids.ViewIds for the same names.
 */
public final class R$id {
    public static final int arrow_down;
    public static final int arrow_up;
    public static final int btn_cancel;
    public static final int btn_ok;
    public static final int color_picker_view;
    public static final int discard;
    public static final int image;
    public static final int iv_icon;
    /**
     * Only line is inline, so it alone can be inlined into callers as a constant.
     */
    public static final int line = 0x7f0b00fa;
    public static final int rotateLeft;
    public static final int rotateRight;
    public static final int save;
    public static final int scroller;
    public static final int title_icon;
    public static final int tracks;
    public static final int tv_title;

    static {
        // The rest are assigned here, so a change takes effect without recompiling callers.
        arrow_down = 0x7f0b00c6;
        arrow_up = 0x7f0b00c5;
        btn_cancel = 0x7f0b005a;
        btn_ok = 0x7f0b005b;
        color_picker_view = 0x7f0b0059;
        discard = 0x7f0b0075;
        image = 0x7f0b0073;
        iv_icon = 0x7f0b00c7;
        rotateLeft = 0x7f0b0076;
        rotateRight = 0x7f0b0077;
        save = 0x7f0b0074;
        scroller = 0x7f0b00c3;
        title_icon = 0x7f0b00f9;
        tracks = 0x7f0b00c4;
        tv_title = 0x7f0b00c8;
    }
}
