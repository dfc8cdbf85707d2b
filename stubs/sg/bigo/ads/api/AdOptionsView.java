// Stand-in for the Bigo Ads SDK (no ad server here): the view of a native ad's options icon.
package sg.bigo.ads.api;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context) {
        super(context);
    }
}
