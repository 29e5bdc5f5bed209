package com.pelrara.sdk.update;

/**
 * Has no members; MainActivity makes one and keeps no reference to it.
 */
public final class EmptyHolder {

}
