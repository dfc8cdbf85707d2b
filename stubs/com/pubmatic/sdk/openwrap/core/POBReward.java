// Stand-in for the PubMatic OpenWrap SDK (no ad server here): the reward given after a rewarded ad.
package com.pubmatic.sdk.openwrap.core;

public class POBReward {
}
