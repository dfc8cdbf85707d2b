package com.adListener;

/** Told when the ad lists of the configuration have been handed to the providers. */
public interface AdInitListener {
    /**
     * Carries no data; readiness is asked afterwards through the per-format ready checks.
     */
    void onAdInit();
}
