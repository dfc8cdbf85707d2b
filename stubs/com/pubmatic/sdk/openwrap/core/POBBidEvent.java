// Stand-in for the PubMatic OpenWrap SDK (no ad server here): an ad whose bid the app decides on: go on loading it, or drop it.
package com.pubmatic.sdk.openwrap.core;

public interface POBBidEvent {
    enum BidEventError {
        CLIENT_SIDE_AUCTION_LOSS
    }

    void proceedToLoadAd();

    void proceedOnError(BidEventError error);
}
