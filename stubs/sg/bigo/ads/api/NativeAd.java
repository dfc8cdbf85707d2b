// Stand-in for the Bigo Ads SDK (no ad server here): registering the ad's views reports the impression on the main looper; a tap on a
// clickable view reports a click.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NativeAd extends Ad {
    NativeAd() {
    }

    public void registerViewForInteraction(ViewGroup nativeView, MediaView mediaView, ImageView adIconView, AdOptionsView optionsView, List<View> clickableViews) {
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                });
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdImpression();
            }
        });
    }
}
