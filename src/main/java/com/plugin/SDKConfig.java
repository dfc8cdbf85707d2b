package com.plugin;

import com.adListener.AdInitListener;
import com.adListener.ConfigConstantListener;
import com.adListener.RewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the ad SDK. The builder writes into the config it builds, so what is set on the
 * builder after build() still reaches the built config.
 */
public class SDKConfig {
    private boolean debug = false;
    private boolean testMode = false;
    private boolean adaptiveBanner = false;
    private List<String> tags = new ArrayList<>();
    private AdInitListener adInitListener;
    private ConfigConstantListener configListener;
    private RewardedVideoListener rewardedVideoListener;

    private SDKConfig() {
    }

    /** true: the ad configuration is asked from the test server ("url_ad_debug"). */
    public boolean isDebug() {
        return debug;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isAdaptiveBanner() {
        return adaptiveBanner;
    }

    /**
     * This returns the config's own list, so changes to it change the config.
     */
    public List<String> getTags() {
        return tags;
    }

    public AdInitListener getAdInitListener() {
        return adInitListener;
    }

    public ConfigConstantListener getConfigListener() {
        return configListener;
    }

    public RewardedVideoListener getRewardedVideoListener() {
        return rewardedVideoListener;
    }

    public static class SDKConfigBuilder {
        /**
         * build returns this same object, so a builder set after build changes the config already
         * handed out.
         */
        private final SDKConfig config = new SDKConfig();

        public SDKConfigBuilder useTestServer() {
            config.debug = true;
            return this;
        }

        public SDKConfigBuilder setConfigConstantListener(ConfigConstantListener listener) {
            config.configListener = listener;
            return this;
        }

        public SDKConfigBuilder setRewardedAdListener(RewardedVideoListener listener) {
            config.rewardedVideoListener = listener;
            return this;
        }

        /**
         * Every call returns the same instance.
         */
        public SDKConfig build() {
            return config;
        }
    }
}
