// Stand-in for the Bigo Ads SDK (no ad server here): loads NativeAds (see Delivery).
package sg.bigo.ads.api;

public class NativeAdLoader {
    private final AdLoadListener<NativeAd> listener;

    private NativeAdLoader(AdLoadListener<NativeAd> listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        Delivery.deliver(request, listener, new NativeAd());
    }

    public static class Builder {
        private AdLoadListener<NativeAd> listener;

        public Builder withAdLoadListener(AdLoadListener<NativeAd> listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(listener);
        }
    }
}
