// Stand-in for the Chartboost SDK (no ad server here): why a show failed.
package com.chartboost.sdk.events;

public class ShowError {
    public enum Code {
        NO_CACHED_AD(5);

        private final int errorCode;

        Code(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    private final Code code;

    public ShowError(Code code) {
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
