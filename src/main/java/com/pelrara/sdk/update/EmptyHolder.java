package com.pelrara.sdk.update;

/**
 * Has no members and is not used by any of the code shown here.
 */
public final class EmptyHolder {

}
