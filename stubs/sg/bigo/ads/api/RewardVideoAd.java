// Stand-in for the Bigo Ads SDK (no ad server here): show() reports impression, opened, the reward, then closed, on the main looper.
package sg.bigo.ads.api;

public class RewardVideoAd extends Ad {
    RewardVideoAd() {
    }

    public void show() {
        playFullScreen(true);
    }
}
