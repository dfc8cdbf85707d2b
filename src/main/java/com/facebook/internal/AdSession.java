package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.adControler.utils.AdTypeUtils;
import com.plugins.lib.base.LocalDataManger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad session: the configuration in use (its name, the ad lists per format key, its settings and
 * the config constant). A configuration response reads {"": {config}}: the config object holds
 * "name", "settings" and one list of ad entries per format key ("a1", "a2", "a5", "a7", "a8"), and
 * the config constant is its text. It comes from the server, from the cached response or, where
 * nothing is cached yet, from the default that ships as the resource /ad_default.json.
 */
public class AdSession {
    /**
     * The leading slash makes the path start at the classpath root.
     */
    public static final String DEFAULT_CONFIG = "/ad_default.json";

    public Activity activity;
    public String name = "";
    /**
     * Keyed by format key. A key is absent when the config has no array for it. It maps to an
     * empty list when the array held no objects.
     */
    public Map<String, List<AdInfoData>> adMap = new HashMap<>();
    public JSONObject settings = new JSONObject();
    public String configConstant = "";
    public AdStatus adStatus = new AdStatus();

    public AdSession(Activity activity) {
        this.activity = activity;
    }

    public String getName() {
        return name;
    }

    public Map<String, List<AdInfoData>> getAdMap() {
        return adMap;
    }

    public JSONObject getSettings() {
        return settings;
    }

    public String getConfigConstant() {
        return configConstant;
    }

    public AdStatus getAdStatus() {
        return adStatus;
    }

    /** Loads the configuration (the cached one when fromCache, else the default), then settings. */
    public void init(boolean fromCache) {
        // The config must be applied first. AdSettings.load reads this session's name and
        // settings, and returns early unless this is the session AdsManager holds.
        if (fromCache) {
            loadCachedConfig();
        } else {
            applyText(readDefaultConfig(), "default");
        }
        AdSettings.refreshConfig(activity);
        AdSettings.load(name);
    }

    public void loadCachedConfig() {
        String cached = LocalDataManger.getInstance().readAdConfig(activity);
        // Falls back to the default when nothing is cached or the cached text cannot be read.
        if (TextUtils.isEmpty(cached) || !applyText(cached, "cache")) {
            applyText(readDefaultConfig(), "default");
        }
    }

    /** Applies a whole response text; false where it cannot be read. */
    public boolean applyText(String response, String source) {
        try {
            // The steps run in order. A failure after applyPrimaryConfig keeps the new name and ad
            // lists, but not the source and time.
            JSONObject root = new JSONObject(response);
            JSONObject config = root.getJSONObject("");
            applyPrimaryConfig(config, true);
            applySecondaryConfig(config);
            applyConfigValue(root.getString(""));
            // The source and time are only stamped once every part has been applied.
            adStatus.source = source;
            adStatus.time = System.currentTimeMillis();
            return true;
        } catch (Exception e) {
            Log.w(AdsLog.TAG, "cannot read the " + source + " config", e);
            return false;
        }
    }

    /** Takes the name and the ad lists; cached is false for a configuration from the server. */
    public void applyPrimaryConfig(JSONObject config, boolean cached) {
        // The map is built whole and then swapped in at the end, so readers of adMap never see a
        // half-filled map.
        Map<String, List<AdInfoData>> ads = new HashMap<>();
        for (AdTypeUtils.AdType type : AdTypeUtils.AdType.values()) {
            JSONArray entries = config.optJSONArray(type.getKey());
            if (entries == null) {
                continue;
            }
            List<AdInfoData> list = new ArrayList<>();
            for (int i = 0; i < entries.length(); i++) {
                // Entries that are not objects are skipped. The order of the others is kept.
                JSONObject entry = entries.optJSONObject(i);
                if (entry != null) {
                    list.add(new AdInfoData(type, entry));
                }
            }
            ads.put(type.getKey(), list);
        }
        // Gives "" when "name" is absent.
        name = config.optString("name");
        adMap = ads;
        adStatus.name = name;
        // When cached is true, the source is left for applyText to set.
        if (!cached) {
            adStatus.source = "server";
        }
    }

    public void applySecondaryConfig(JSONObject config) {
        JSONObject s = config.optJSONObject("settings");
        // A missing "settings" becomes an empty object, so every value in AdSettings.load falls
        // back to its default.
        settings = s != null ? s : new JSONObject();
    }

    public void applyConfigValue(String value) {
        configConstant = value;
    }

    /** Records when the server response in use arrived. */
    public void applyResponse(JSONObject root) {
        // Only the time is stamped. applyPrimaryConfig(config, false) has already set the source
        // to "server".
        adStatus.time = System.currentTimeMillis();
    }

    public void saveResponse(String response) {
        LocalDataManger.getInstance().saveResponse(activity, response);
    }

    public String readDefaultConfig() {
        // A missing resource gives a null stream. The read then throws, and the catch below turns
        // that into "".
        try (InputStream in = AdSession.class.getResourceAsStream(DEFAULT_CONFIG)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded only after all bytes are collected, so a multi-byte character split across
            // two 4096-byte reads stays whole.
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.w(AdsLog.TAG, "cannot read " + DEFAULT_CONFIG, e);
            // applyText fails on empty text and logs it, so a missing default leaves the previous
            // config in place.
            return "";
        }
    }
}
