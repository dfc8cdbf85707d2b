// Stand-in for the Amazon Publisher Services SDK (no ad server here): reads a bid response.
package com.amazon.device.ads;

public class SDKUtilities {
    // No auction runs here, so a bid carries no price point.
    public static String getPricePoint(DTBAdResponse response) {
        return "";
    }

    // The bid info names the slot the bid was made for; DTBAdInterstitial.fetchAd loads it.
    public static String getBidInfo(DTBAdResponse response) {
        return response.slotUUID;
    }
}
