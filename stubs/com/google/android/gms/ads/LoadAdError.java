// Stand-in for the Google Mobile Ads SDK (no ad server here): a load error.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    // Code 1 is the SDK's ERROR_CODE_INVALID_REQUEST.
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
