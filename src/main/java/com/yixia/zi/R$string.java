package com.yixia.zi;

/**
 * String ids; a subset of StringIds that keeps the same values for shared names.
 */
public final class R$string {
    public static final int cropimage_face_multiple;
    public static final int cropimage_image_discard = 0x7f080008;
    public static final int cropimage_image_rotate_left = 0x7f080009;
    public static final int cropimage_image_rotate_right = 0x7f08000a;
    public static final int cropimage_image_save = 0x7f080007;
    public static final int cropimage_image_saving;
    public static final int cropimage_storage_no_space;
    public static final int cropimage_storage_not_available;
    public static final int cropimage_storage_preparing;
    public static final int cropimage_waiting;
    public static final int cropimage_wallpaper_failed;
    public static final int cropimage_wallpaper_is_setting;
    public static final int cropimage_wallpaper_success;
    public static final int zi_app_name = 0x7f080000;

    static {
        // The ids assigned here run 0x01 to 0x06 and 0x0b to 0x0d.
        cropimage_face_multiple = 0x7f080006;
        cropimage_image_saving = 0x7f080005;
        cropimage_storage_no_space = 0x7f08000d;
        cropimage_storage_not_available = 0x7f08000c;
        cropimage_storage_preparing = 0x7f08000b;
        cropimage_waiting = 0x7f080001;
        cropimage_wallpaper_failed = 0x7f080004;
        cropimage_wallpaper_is_setting = 0x7f080002;
        cropimage_wallpaper_success = 0x7f080003;
    }
}
