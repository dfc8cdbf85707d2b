// Stand-in for the Bigo Ads SDK (no ad server here): show() reports impression, opened, then closed, on the main looper.
package sg.bigo.ads.api;

public class SplashAd extends Ad {
    SplashAd() {
    }

    public void show() {
        playFullScreen(false);
    }
}
