// Stand-in for the Fyber Marketplace (Inneractive) SDK (no ad server here): events of an ad shown in a view (banner or in-feed).
package com.fyber.inneractive.sdk.external;

public interface InneractiveAdViewEventsListener {
    void onAdImpression(InneractiveAdSpot adSpot);

    void onAdClicked(InneractiveAdSpot adSpot);
}
