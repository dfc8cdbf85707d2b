package com.facebook.internal;

/** The ad status: which configuration the session runs on and where it came from. */
public class AdStatus {
    public String name = "";
    /** "default", "cache" or "server". */
    public String source = "";
    /**
     * Milliseconds since the epoch of the last apply; 0 until then.
     */
    public long time;

    @Override
    public String toString() {
        return "AdStatus{name='" + name + "', source='" + source + "', time=" + time + '}';
    }
}
