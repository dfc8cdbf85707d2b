// Stand-in for the PubMatic OpenWrap SDK (no ad server here): a bid; no auction runs here, so its price is 0.
package com.pubmatic.sdk.openwrap.core;

public class POBBid {
    public double getPrice() {
        return 0.0;
    }

    public boolean isExpired() {
        // Never expires here, unlike real OpenWrap bids.
        return false;
    }
}
