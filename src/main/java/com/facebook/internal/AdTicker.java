/*
 * Sends the listener one onTick about every second on the main looper through a Runnable that
 * re-posts itself while running. init makes the handler and starts the ticks, pause and resume
 * stop and restart them, and release drops handler and listener, so only a new init can tick
 * again.
 */
package com.facebook.internal;

import android.os.Handler;
import android.os.Looper;

/** The ticker: one tick a second on the main looper, delivered to the TickListener. */
public class AdTicker {
    public static final long TICK_MS = 1000L;
    public static Handler handler;
    public static TickListener listener;
    public static boolean running;

    public static final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Ends the chain when pause ran after this tick was already queued, so nothing more is
            // posted.
            if (!running) {
                return;
            }
            if (listener != null) {
                listener.onTick();
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public static void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        resume();
    }

    public static void setTickListener(TickListener tickListener) {
        listener = tickListener;
    }

    public static void pause() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
    }

    /** Restarts the ticks after pause; does nothing before init or after release. */
    public static void resume() {
        // Skipping when already running keeps a second resume from queuing a second chain, which
        // would double the tick rate.
        if (handler == null || running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, TICK_MS);
    }

    public static void release() {
        pause();
        listener = null;
        handler = null;
    }
}
