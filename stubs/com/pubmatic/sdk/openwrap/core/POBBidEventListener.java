// Stand-in for the PubMatic OpenWrap SDK (no ad server here): bid events.
package com.pubmatic.sdk.openwrap.core;

import com.pubmatic.sdk.common.POBError;

public interface POBBidEventListener {
    void onBidReceived(POBBidEvent bidEvent, POBBid bid);

    void onBidFailed(POBBidEvent bidEvent, POBError error);
}
