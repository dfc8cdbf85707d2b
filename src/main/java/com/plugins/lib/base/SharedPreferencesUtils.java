/*
 * Thin wrapper over one private SharedPreferences file chosen by name. AnalyticsControl and Tools
 * use it with different file names, so the same key in each stays separate. A missing key reads as
 * the given default.
 */
package com.plugins.lib.base;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private final SharedPreferences sp;

    public SharedPreferencesUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    // The caller commits the returned editor (apply/commit).
    public SharedPreferences.Editor put(String key, String value) {
        return sp.edit().putString(key, value);
    }
}
