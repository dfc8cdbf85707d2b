// Stand-in for the Amazon Publisher Services SDK (no ad server here): a slot and its size.
package com.amazon.device.ads;

public class DTBAdSize {
    private final String slotUUID;

    public DTBAdSize(String slotUUID) {
        this.slotUUID = slotUUID;
    }

    public String getSlotUUID() {
        return slotUUID;
    }

    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUUID) {
            super(slotUUID);
        }
    }
}
