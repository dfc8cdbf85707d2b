// Stand-in for the Bigo Ads SDK (no ad server here): loads RewardVideoAds (see Delivery).
package sg.bigo.ads.api;

public class RewardVideoAdLoader {
    private final AdLoadListener<RewardVideoAd> listener;

    private RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, no server is asked; every answer comes from Delivery.
     */
    public void loadAd(RewardVideoAdRequest request) {
        Delivery.deliver(request, listener, new RewardVideoAd());
    }

    public static class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(listener);
        }
    }
}
