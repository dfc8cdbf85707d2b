// Stand-in for the Bigo Ads SDK (no ad server here): a RewardVideoAd request for one slot id.
package sg.bigo.ads.api;

public class RewardVideoAdRequest extends AdRequest {
    private RewardVideoAdRequest(String slotId) {
        super(slotId);
    }

    public static class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public RewardVideoAdRequest build() {
            return new RewardVideoAdRequest(slotId);
        }
    }
}
