// Stand-in for the Bigo Ads SDK (no ad server here): a BannerAd request for one slot id.
package sg.bigo.ads.api;

public class BannerAdRequest extends AdRequest {
    private BannerAdRequest(String slotId) {
        super(slotId);
    }

    public static class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        // The banner size is chosen by the slot; the sizes asked for change nothing here.
        public Builder withAdSizes(AdSize... sizes) {
            return this;
        }

        public BannerAdRequest build() {
            return new BannerAdRequest(slotId);
        }
    }
}
