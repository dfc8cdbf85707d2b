// Stand-in for the Facebook Audience Network SDK (no ad server here): why a load failed.
package com.facebook.ads;

public class AdError {
    // 1001: the SDK's no-fill code.
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
