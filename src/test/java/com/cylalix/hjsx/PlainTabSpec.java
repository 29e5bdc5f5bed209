package com.cylalix.hjsx;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Host stand-in: replaces Robolectric's TabSpec shadow so that the platform's own TabSpec code
 * runs.
 */
@Implements(TabHost.TabSpec.class)
public class PlainTabSpec {
}
