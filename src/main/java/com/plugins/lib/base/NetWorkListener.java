/*
 * Callback for NetWorkHelper's POST, called once on the main thread with one of the two outcomes.
 */
package com.plugins.lib.base;

public interface NetWorkListener {
    void onRequestFailed(int code, String errorMessage);

    void onRequestSuccess(String response);
}
