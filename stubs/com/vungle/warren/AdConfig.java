// Stand-in for the Vungle SDK (no ad server here): ad settings; here only the banner size.
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {
        BANNER
    }
}
