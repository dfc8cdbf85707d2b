// Stand-in for the Fyber Marketplace (Inneractive) SDK (no ad server here): video playback events.
package com.fyber.inneractive.sdk.external;

public interface VideoContentListener {
    void onProgress(int totalDurationMillis, int positionMillis);

    void onCompleted();

    void onPlayerError();
}
