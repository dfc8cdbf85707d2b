// Stand-in for the AppLovin MAX SDK (no ad server here): a delivered ad; no auction runs here, so
// its revenue is 0 and it has no creative ids.
package com.applovin.mediation;

public class MaxAd {
    public double getRevenue() {
        return 0.0;
    }

    public String getNetworkName() {
        // This name is fixed; MAX names the network that served the ad.
        return "AppLovin";
    }

    public String getCreativeId() {
        return "";
    }

    public String getAdReviewCreativeId() {
        return "";
    }
}
