/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.yixia.resourceids;

public final class ResourceMarker {}
