// Stand-in for the Bigo Ads SDK (no ad server here): a NativeAd request for one slot id.
package sg.bigo.ads.api;

public class NativeAdRequest extends AdRequest {
    private NativeAdRequest(String slotId) {
        super(slotId);
    }

    public static class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public NativeAdRequest build() {
            return new NativeAdRequest(slotId);
        }
    }
}
