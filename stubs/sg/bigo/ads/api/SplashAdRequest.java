// Stand-in for the Bigo Ads SDK (no ad server here): a SplashAd request for one slot id.
package sg.bigo.ads.api;

public class SplashAdRequest extends AdRequest {
    private SplashAdRequest(String slotId) {
        super(slotId);
    }

    public static class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest(slotId);
        }
    }
}
