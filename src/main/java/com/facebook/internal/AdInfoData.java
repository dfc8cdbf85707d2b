/*
 * Holds one ad entry's settings, read from a JSON node by parse when constructed, plus runtime
 * fields such as biddingPrice, noFill and channelName that other code sets after loading;
 * getBiddingPrice prefers a reported bid and falls back to ecpm.
 */
package com.facebook.internal;

import com.adControler.utils.AdTypeUtils;

import org.json.JSONObject;

/**
 * 提供广告相关数据信息
 */
public class AdInfoData {

    public AdTypeUtils.AdType getAdType() {
        return adType;
    }

    public AdTypeUtils.AdType adType;

    public String adName = "";
    public String adId = "";
    public int weight = 0;
    public double ecpm = 0.0;
    public double price = -1.0;
    public String channelName = "";
    public String loader = "default";
    public double biddingPrice = -1.0;
    public boolean noFill = false;
    public boolean cover = true;

    public AdInfoData(AdTypeUtils.AdType adType, JSONObject root) {
        this.adType = adType;
        parse(root);
    }

    /**
     * A negative or NaN biddingPrice fails the check, so the configured ecpm is used: with
     * biddingPrice -1.0 and ecpm 2.5 this returns 2.5.
     */
    public double getBiddingPrice() {
        if (biddingPrice >= 0) {
            return biddingPrice;
        }
        return getEcpm();
    }

    public String getLoader() {
        return loader;
    }

    public String getAdName() {
        return adName;
    }

    @Override
    public String toString() {
        return "  AdInfoData{ adId='" + adId + '\'' + ", biddingPrice='" + biddingPrice + '\'' + ", ecpm=" + ecpm + ", loader='" + loader + '\'' + ", channelName='" + channelName + '\'' + ", adName='" + adName + '\'' + '}';
    }

    public String getAdId() {
        return adId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isCover() {
        return cover;
    }

    public String getChannelName() {
        return channelName;
    }

    public double getPrice() {
        return price;
    }

    /**
     * A null node keeps the field defaults; otherwise absent keys get the org.json opt defaults,
     * so a missing "price" becomes NaN, "Cover" false and "loader" an empty string, replacing the
     * initial values. biddingPrice, noFill and channelName are not read here.
     */
    public void parse(JSONObject node) {
        if (node == null) {
            return;
        }
        adName = node.optString("channel");

        adId = node.optString("adID");
        weight = node.optInt("weight");
        ecpm = node.optDouble("ecpm");
        loader = node.optString("loader");
        price = node.optDouble("price");
        cover = node.optBoolean("Cover");
    }
}
