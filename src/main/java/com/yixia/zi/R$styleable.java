package com.yixia.zi;

/**
 * The array holds attr ids, and each index constant is a position in it.
 */
public final class R$styleable {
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
