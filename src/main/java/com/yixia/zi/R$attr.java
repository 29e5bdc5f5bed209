package com.yixia.zi;

/**
 * Attribute ids, type byte 0x01; R$styleable.PinProgressButton lists them in entry order 0 to 4
 * and must stay in step.
 */
public final class R$attr {
    public static final int circleColor = 0x7f010003;
    public static final int max = 0x7f010002;
    public static final int pinned = 0x7f010000;
    public static final int progress = 0x7f010001;
    public static final int progressColor = 0x7f010004;
}
