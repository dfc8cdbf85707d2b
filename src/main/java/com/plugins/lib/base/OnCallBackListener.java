/*
 * Single-result callback; requestDeepLink answers through it with the deep link, or "" when none
 * was seen.
 */
package com.plugins.lib.base;

public interface OnCallBackListener {
    void onCallBack(String result);
}
