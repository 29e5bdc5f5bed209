package com.yixia.zi;

/**
 * Animation ids, type byte 0x04; grow and shrink sets are six each, and the gap from 0x09 to 0x11
 * is left unused here.
 */
public final class R$anim {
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
