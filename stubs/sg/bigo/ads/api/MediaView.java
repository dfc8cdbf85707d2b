// Stand-in for the Bigo Ads SDK (no ad server here): the view that holds a native ad's media.
package sg.bigo.ads.api;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
