package com.cylalix.hjsx;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host stand-in: replaces Robolectric's TabHost shadow, which keeps tab indicators out of the
 * TabWidget, so that the platform's own TabHost code runs as on a phone.
 */
@Implements(TabHost.class)
public class PlainTabHost extends ShadowViewGroup {
}
