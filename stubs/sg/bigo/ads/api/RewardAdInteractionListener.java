// Stand-in for the Bigo Ads SDK (no ad server here): events of a shown rewarded ad.
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
