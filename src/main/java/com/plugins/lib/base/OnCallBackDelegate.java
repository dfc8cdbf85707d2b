/*
 * Two-outcome callback; AnalyticsControl.requestTagMessage passes the network code, error or body
 * to it unchanged.
 */
package com.plugins.lib.base;

public interface OnCallBackDelegate {
    void onFailure(int code, String error);

    void onSuccess(String response);
}
