// Stand-in for the Fyber Marketplace (Inneractive) SDK (no ad server here): passes video playback events to its listener.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController {
    VideoContentListener listener;

    public void setEventsListener(VideoContentListener listener) {
        this.listener = listener;
    }
}
