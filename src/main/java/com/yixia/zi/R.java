package com.yixia.zi;

public final class R {
    /**
     * Animation ids, type byte 0x04; grow and shrink sets are six each, and the gap from 0x09 to 0x11
     * is left unused here.
     */
    public static final class anim {
        public static final int grow_from_bottom = 0x7f040000;
        public static final int grow_from_bottomleft_to_topright = 0x7f040001;
        public static final int grow_from_bottomright_to_topleft = 0x7f040002;
        public static final int grow_from_top = 0x7f040003;
        public static final int grow_from_topleft_to_bottomright = 0x7f040004;
        public static final int grow_from_topright_to_bottomleft = 0x7f040005;
        public static final int pump_bottom = 0x7f040006;
        public static final int pump_top = 0x7f040007;
        public static final int quickaction_disappear = 0x7f040008;
        /**
         * Shrink entries start at 0x12, not right after quickaction_disappear at 0x08.
         */
        public static final int shrink_from_bottom = 0x7f040012;
        public static final int shrink_from_bottomleft_to_topright = 0x7f040013;
        public static final int shrink_from_bottomright_to_topleft = 0x7f040014;
        public static final int shrink_from_top = 0x7f040015;
        public static final int shrink_from_topleft_to_bottomright = 0x7f040016;
        public static final int shrink_from_topright_to_bottomleft = 0x7f040017;
    }

    /**
     * Attribute ids, type byte 0x01; R$styleable.PinProgressButton lists them in entry order 0 to 4
     * and must stay in step.
     */
    public static final class attr {
        public static final int circleColor = 0x7f010003;
        public static final int max = 0x7f010002;
        public static final int pinned = 0x7f010000;
        public static final int progress = 0x7f010001;
        public static final int progressColor = 0x7f010004;
    }

    /**
     * Color ids, type byte 0x06; the static block sets the later entries 0x05 to 0x08.
     */
    public static final class color {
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

    /**
     * Dimension ids, type byte 0x07; this class has one entry.
     */
    public static final class dimen {
        public static final int pin_progress_inner_size;

        static {
            // Assigned in the initializer so the value is not inlined at compile time.
            pin_progress_inner_size = 0x7f070000;
        }
    }

    /**
     * Drawable ids, type byte 0x02; entries are grouped by prefix, and the gaps between groups are
     * left unused here.
     */
    public static final class drawable {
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

    /**
     * View ids; values must equal those in com.yixia.resourceids.ViewIds for the same names.
     */
    public static final class id {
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

    /**
     * Layout ids; they must match LayoutIds, but mediacontroller is not in this class.
     */
    public static final class layout {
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

    /**
     * String ids; a subset of StringIds that keeps the same values for shared names.
     */
    public static final class string {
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

    /**
     * Style ids, type byte 0x09; for both menus the Right entry comes before Reflect in numbering.
     */
    public static final class style {
        public static final int Animations = 0x7f090000;
        public static final int Animations_PopDownMenu = 0x7f090001;
        public static final int Animations_PopDownMenu_Center;
        public static final int Animations_PopDownMenu_Left;
        public static final int Animations_PopDownMenu_Reflect;
        public static final int Animations_PopDownMenu_Right;
        public static final int Animations_PopUpMenu = 0x7f090006;
        public static final int Animations_PopUpMenu_Center;
        public static final int Animations_PopUpMenu_Left;
        public static final int Animations_PopUpMenu_Reflect;
        public static final int Animations_PopUpMenu_Right;
        public static final int PinProgressButton = 0x7f090010;
        public static final int Theme_ZI_Black = 0x7f090011;
        public static final int Theme_ZI_Black_NoTitleBar_Fullscreen = 0x7f090012;
        public static final int Theme_ZI_Dialog_Translucent = 0x7f090013;
        public static final int Widget_ZI_Button = 0x7f09000f;
        public static final int Widget_ZI_CheckBox = 0x7f09000c;
        public static final int Widget_ZI_SeekBar = 0x7f09000e;
        public static final int Widget_ZI_SeekBar_Flat = 0x7f09000d;
        public static final int Widget_ZI_Spinner = 0x7f09000b;

        static {
            // PopDown uses 0x02 to 0x05 and PopUp uses 0x07 to 0x0a; each group follows its base
            // style.
            Animations_PopDownMenu_Center = 0x7f090002;
            Animations_PopDownMenu_Left = 0x7f090003;
            Animations_PopDownMenu_Reflect = 0x7f090005;
            Animations_PopDownMenu_Right = 0x7f090004;
            Animations_PopUpMenu_Center = 0x7f090007;
            Animations_PopUpMenu_Left = 0x7f090008;
            Animations_PopUpMenu_Reflect = 0x7f09000a;
            Animations_PopUpMenu_Right = 0x7f090009;
        }
    }

    /**
     * The array holds attr ids, and each index constant is a position in it.
     */
    public static final class styleable {
        public static final int[] PinProgressButton;
        public static final int PinProgressButton_circleColor;
        public static final int PinProgressButton_max;
        public static final int PinProgressButton_pinned = 0;
        public static final int PinProgressButton_progress;
        public static final int PinProgressButton_progressColor;

        static {
            // Example: PinProgressButton_circleColor = 3 picks 0x7f010003, which is
            // R$attr.circleColor; reordering the array breaks every index.
            PinProgressButton_circleColor = 3;
            PinProgressButton_max = 2;
            PinProgressButton_progress = 1;
            PinProgressButton_progressColor = 4;
            PinProgressButton = new int[] { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
        }
    }
}
