// Stand-in for the Weibo sign-in SDK: the error of the sign-in page.
package com.weibo.sdk.android;

/**
 * An error of the sign-in page; the stand-in never raises one.
 */
public class WeiboDialogError {
}
