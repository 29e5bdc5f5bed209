/*
 * Holds final int view ids in the 0x7f0b range; apart from the mediacontroller_* group, each value
 * matches the field of the same name in R.id.
 */
package com.yixia.resourceids;

public final class ViewIds {
    public static final int arrow_down = 0x7f0b00c6;
    public static final int arrow_up = 0x7f0b00c5;
    public static final int btn_cancel = 0x7f0b005a;
    public static final int btn_ok = 0x7f0b005b;
    public static final int color_picker_view = 0x7f0b0059;
    public static final int discard = 0x7f0b0075;
    public static final int image = 0x7f0b0073;
    public static final int iv_icon = 0x7f0b00c7;
    public static final int line = 0x7f0b00fa;
    /**
     * The five mediacontroller_* ids are set in the static block and so are not compile-time
     * constants; callers read them at run time and cannot use them as switch case labels.
     */
    public static final int mediacontroller_file_name;
    public static final int mediacontroller_play_pause;
    public static final int mediacontroller_seekbar;
    public static final int mediacontroller_time_current;
    public static final int mediacontroller_time_total;
    /**
     * With image, save and discard, this and rotateRight fill the run 0x7f0b0073 to 0x7f0b0077.
     */
    public static final int rotateLeft = 0x7f0b0076;
    public static final int rotateRight = 0x7f0b0077;
    public static final int save = 0x7f0b0074;
    public static final int scroller = 0x7f0b00c3;
    public static final int title_icon = 0x7f0b00f9;
    public static final int tracks = 0x7f0b00c4;
    public static final int tv_title = 0x7f0b00c8;

    static {
        mediacontroller_file_name = 0x7f0b00b6;
        mediacontroller_play_pause = 0x7f0b00b2;
        mediacontroller_seekbar = 0x7f0b00b5;
        mediacontroller_time_current = 0x7f0b00b3;
        mediacontroller_time_total = 0x7f0b00b4;
    }
}
