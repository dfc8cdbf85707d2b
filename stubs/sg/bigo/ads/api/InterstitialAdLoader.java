// Stand-in for the Bigo Ads SDK (no ad server here): loads InterstitialAds (see Delivery).
package sg.bigo.ads.api;

public class InterstitialAdLoader {
    private final AdLoadListener<InterstitialAd> listener;

    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, no server is asked; Delivery answers locally.
     */
    public void loadAd(InterstitialAdRequest request) {
        Delivery.deliver(request, listener, new InterstitialAd());
    }

    public static class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
