/*
 * Holds one placement's settings read from JSON; a field that is absent or of the wrong type keeps
 * its default.
 */
package com.facebook.internal;

import org.json.JSONObject;

public class AdPlacementConfig {
    public AdPlacementConfig() {

    }
    public AdPlacementConfig(JSONObject json) {
        try {
            key = json.getString("key");
            weight = json.getInt("weight");
            isFull = json.getBoolean("isFull");
        } catch (Exception ignored) {}
        // Separate try, so clickArea is still read when an earlier field fails.
        try {
            clickArea = json.getInt("clickArea");
        } catch (Exception ignored) {}
    }
    public String key = "7";
    public int weight = 0;
    public boolean isFull = false;
    public int clickArea = 0;
}
