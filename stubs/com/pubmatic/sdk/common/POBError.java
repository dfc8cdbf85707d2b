// Stand-in for the PubMatic OpenWrap SDK (no ad server here): an error with code and message.
package com.pubmatic.sdk.common;

public class POBError {
    // 1002: the SDK's NO_ADS_AVAILABLE code.
    public static final int NO_ADS_AVAILABLE = 1002;

    private final int errorCode;
    private final String errorMessage;

    public POBError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
