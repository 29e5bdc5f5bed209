/*
 * Holds final int string ids in the 0x7f08 range; those named cropimage_* and zi_app_name repeat
 * the values in R.string, while the rest have no counterpart there. Declaration order follows the
 * names, not the numbers.
 */
package com.yixia.resourceids;

public final class StringIds {
    /**
     * The VideoView_* ids and vitamio_init_decoders are assigned in the static block, so they are
     * not compile-time constants: other classes read them at run time instead of inlining them,
     * and they cannot be used as switch case labels.
     */
    public static final int VideoView_error_button;
    public static final int VideoView_error_text_invalid_progressive_playback;
    public static final int VideoView_error_text_unknown;
    public static final int VideoView_error_title;
    public static final int cropimage_face_multiple = 0x7f080006;
    public static final int cropimage_image_discard = 0x7f080008;
    public static final int cropimage_image_rotate_left = 0x7f080009;
    public static final int cropimage_image_rotate_right = 0x7f08000a;
    /**
     * Numbered 0x7f080007, one below cropimage_image_discard at 0x7f080008, although it is
     * declared after it.
     */
    public static final int cropimage_image_save = 0x7f080007;
    public static final int cropimage_image_saving = 0x7f080005;
    public static final int cropimage_storage_no_space = 0x7f08000d;
    public static final int cropimage_storage_not_available = 0x7f08000c;
    public static final int cropimage_storage_preparing = 0x7f08000b;
    public static final int cropimage_waiting = 0x7f080001;
    public static final int cropimage_wallpaper_failed = 0x7f080004;
    public static final int cropimage_wallpaper_is_setting = 0x7f080002;
    public static final int cropimage_wallpaper_success = 0x7f080003;
    /**
     * Shares its name with ViewIds.mediacontroller_play_pause but is a separate id, 0x7f08001a
     * against 0x7f0b00b2, so the two cannot stand in for each other.
     */
    public static final int mediacontroller_play_pause = 0x7f08001a;
    public static final int permission_group_tools_description = 0x7f080011;
    public static final int permission_group_tools_label = 0x7f080010;
    public static final int permission_receive_messages_description = 0x7f080013;
    public static final int permission_receive_messages_label = 0x7f080012;
    public static final int permission_write_providers_description = 0x7f080015;
    public static final int permission_write_providers_label = 0x7f080014;
    public static final int vitamio_init_decoders;
    public static final int vitamio_library_app_name = 0x7f08000e;
    public static final int zi_app_name = 0x7f080000;

    static {
        VideoView_error_button = 0x7f080019;
        VideoView_error_text_invalid_progressive_playback = 0x7f080017;
        VideoView_error_text_unknown = 0x7f080018;
        VideoView_error_title = 0x7f080016;
        vitamio_init_decoders = 0x7f08000f;
    }
}
