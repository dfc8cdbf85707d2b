/*
 * Single-method callback, onReady, used to signal that something has become ready.
 */
package com.facebook.internal;

public interface AdCallbackListener {
    void onReady();
}
