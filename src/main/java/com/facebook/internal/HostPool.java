/*
 * Splits the comma-separated host rules into a shared static list of trimmed, non-empty hosts.
 * Each call rebuilds the list from the current setting.
 */
package com.facebook.internal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** The hosts of the configured host rules (AdSettings.hostRules, comma-separated). */
public class HostPool {
    public static final List<String> hosts = new ArrayList<>();

    public static void initHosts() {
        // Cleared first so that hosts removed from the setting do not linger.
        hosts.clear();
        if (TextUtils.isEmpty(AdSettings.hostRules)) {
            return;
        }
        for (String host : AdSettings.hostRules.split(",")) {
            // Blank entries are skipped and the rest are trimmed, so "a, ,b " gives [a, b].
            if (!TextUtils.isEmpty(host.trim())) {
                hosts.add(host.trim());
            }
        }
    }
}
