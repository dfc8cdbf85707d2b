package com.facebook.internal;

/** Listener of the ticker e: called once a second on the main thread. */
public interface d {
    void onTick();
}
