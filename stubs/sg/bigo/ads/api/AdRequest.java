// Stand-in for the Bigo Ads SDK (no ad server here): a request for one slot id.
package sg.bigo.ads.api;

public class AdRequest {
    final String slotId;

    AdRequest(String slotId) {
        this.slotId = slotId;
    }
}
