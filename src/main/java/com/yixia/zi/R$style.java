package com.yixia.zi;

/**
 * Style ids, type byte 0x09; for both menus the Right entry comes before Reflect in numbering.
 */
public final class R$style {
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
