// Stand-in for the Bigo Ads SDK (no ad server here): the banner's view reports the impression the first time it is visible on screen; a tap on
// it reports a click.
package sg.bigo.ads.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class BannerAd extends Ad {
    private View adView;
    private boolean impressed;

    BannerAd() {
    }

    public View adView(Context context) {
        if (adView == null) {
            adView = new FrameLayout(context) {
                @Override
                public void onVisibilityAggregated(boolean isVisible) {
                    super.onVisibilityAggregated(isVisible);
                    if (isVisible && !impressed && listener != null) {
                        impressed = true;
                        listener.onAdImpression();
                    }
                }
            };
            adView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
        }
        return adView;
    }
}
