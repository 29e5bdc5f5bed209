package com.yixia.zi;

/**
 * Drawable ids, type byte 0x02; entries are grouped by prefix, and the gaps between groups are
 * left unused here.
 */
public final class R$drawable {
    public static final int btn_check_holo_dark = 0x7f020041;
    public static final int btn_check_off_disabled_focused_holo_dark = 0x7f020042;
    public static final int btn_check_off_disabled_holo_dark = 0x7f020043;
    public static final int btn_check_off_focused_holo_dark = 0x7f020044;
    public static final int btn_check_off_holo_dark = 0x7f020045;
    public static final int btn_check_off_pressed_holo_dark = 0x7f020046;
    public static final int btn_check_on_disabled_focused_holo_dark = 0x7f020047;
    public static final int btn_check_on_disabled_holo_dark = 0x7f020048;
    public static final int btn_check_on_focused_holo_dark = 0x7f020049;
    public static final int btn_check_on_holo_dark = 0x7f02004a;
    public static final int btn_check_on_pressed_holo_dark = 0x7f02004b;
    public static final int btn_default_disabled_focused_holo_dark = 0x7f02004c;
    public static final int btn_default_disabled_holo_dark = 0x7f02004d;
    public static final int btn_default_focused_holo_dark = 0x7f02004e;
    public static final int btn_default_holo_dark = 0x7f02004f;
    public static final int btn_default_normal_holo_dark = 0x7f020050;
    public static final int btn_default_pressed_holo_dark = 0x7f020051;
    public static final int btn_dialog_default = 0x7f020052;
    /**
     * The cropimage drawables run from 0x8f to 0x96, and the three blank finals among them fill
     * 0x90, 0x91 and 0x93.
     */
    public static final int cropimage_bg_btn = 0x7f02008f;
    public static final int cropimage_camera_crop_height;
    public static final int cropimage_camera_crop_width;
    public static final int cropimage_cancel = 0x7f020092;
    public static final int cropimage_indicator_autocrop;
    public static final int cropimage_rotate_left = 0x7f020094;
    public static final int cropimage_rotate_right = 0x7f020095;
    public static final int cropimage_save = 0x7f020096;
    public static final int dialog_bg = 0x7f020097;
    public static final int ic_launcher = 0x7f02009e;
    public static final int icon = 0x7f02009f;
    /**
     * The pin_progress ids take 0xe2 to 0xe4 and are assigned in the static block.
     */
    public static final int pin_progress_pinned;
    public static final int pin_progress_shadow;
    public static final int pin_progress_unpinned;
    public static final int quickaction_arrow_down = 0x7f0200ea;
    public static final int quickaction_arrow_up = 0x7f0200eb;
    public static final int quickaction_item_btn = 0x7f0200ec;
    public static final int quickaction_popup = 0x7f0200ed;
    public static final int scrubber_control_disabled_holo = 0x7f0200fb;
    public static final int scrubber_control_focused_holo = 0x7f0200fc;
    public static final int scrubber_control_normal_holo = 0x7f0200fd;
    public static final int scrubber_control_pressed_holo = 0x7f0200fe;
    public static final int scrubber_control_selector_holo = 0x7f0200ff;
    public static final int scrubber_primary_holo = 0x7f020100;
    public static final int scrubber_progress_horizontal_holo_dark = 0x7f020101;
    public static final int scrubber_secondary_holo = 0x7f020102;
    public static final int scrubber_track_holo_dark = 0x7f020103;
    public static final int spinner_background_holo_dark = 0x7f02012e;
    public static final int spinner_default_holo_dark = 0x7f02012f;
    public static final int spinner_disabled_holo_dark = 0x7f020130;
    public static final int spinner_focused_holo_dark = 0x7f020131;
    public static final int spinner_pressed_holo_dark = 0x7f020132;
    /**
     * toast_frame has the highest drawable id in this class, 0x143.
     */
    public static final int toast_frame;

    static {
        // Every blank final above must be assigned exactly once here; a missed one will not
        // compile.
        cropimage_camera_crop_height = 0x7f020090;
        cropimage_camera_crop_width = 0x7f020091;
        cropimage_indicator_autocrop = 0x7f020093;
        pin_progress_pinned = 0x7f0200e2;
        pin_progress_shadow = 0x7f0200e3;
        pin_progress_unpinned = 0x7f0200e4;
        toast_frame = 0x7f020143;
    }
}
