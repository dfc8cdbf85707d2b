// Stand-in for the Chartboost Helium SDK (no ad server here): an ad error with its code.
package com.chartboost.heliumsdk.ad;

public class HeliumAdError {
    public final int code;
    private final String message;

    public HeliumAdError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }
}
