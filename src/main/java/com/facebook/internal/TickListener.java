package com.facebook.internal;

/** Listener of the ticker AdTicker: called once a second on the main thread. */
public interface TickListener {
    /**
     * This runs on the main thread each second, so it should return quickly.
     */
    void onTick();
}
