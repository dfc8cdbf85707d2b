// Stand-in for the Bigo Ads SDK (no ad server here): the result of a load.
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onAdLoaded(T ad);

    void onError(AdError error);
}
