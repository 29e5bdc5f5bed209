package com.yixia.zi;

/**
 * Color ids, type byte 0x06; the static block sets the later entries 0x05 to 0x08.
 */
public final class R$color {
    public static final int btn_selected_color = 0x7f060003;
    public static final int cropimage_btn = 0x7f060000;
    public static final int indicator_color;
    public static final int pin_progress_default_circle_color;
    public static final int pin_progress_default_progress_color;
    public static final int primary_text_holo_dark = 0x7f060002;
    public static final int quickaction_selected_bg = 0x7f060001;
    public static final int seekbar_buffer_color;
    public static final int theme_color = 0x7f060004;

    static {
        // These four are set at class load, so callers see them only through this class.
        indicator_color = 0x7f060005;
        pin_progress_default_circle_color = 0x7f060006;
        pin_progress_default_progress_color = 0x7f060007;
        seekbar_buffer_color = 0x7f060008;
    }
}
