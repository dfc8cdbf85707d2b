/*
 * Enumerates the three state constants READY, COMPLETED and FAILED.
 */
package com.facebook.internal;

public enum AdState {
    READY,
    COMPLETED,
    FAILED
}
