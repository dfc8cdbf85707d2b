// Stand-in for the Bigo Ads SDK (no ad server here): banner sizes.
package sg.bigo.ads.api;

public enum AdSize {
    BANNER
}
