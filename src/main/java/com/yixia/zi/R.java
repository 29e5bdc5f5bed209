package com.yixia.zi;

public final class R {}
