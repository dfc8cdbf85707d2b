package com.adControler.utils;

public class AdTypeUtils {

    /** Ad formats; the key is the format's name in the ad configuration. */
    public enum AdType {
        /**
         * AdHub looks these keys up in the configuration, so renaming one leaves that format's
         * pool empty.
         */
        ETInterstitial("a1"),
        ETBanner("a2"),
        ETRewardVideo("a5"),
        ETInGame("a7"),
        ETOpen("a8");

        private final String key;

        AdType(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
