// Stand-in for the AppLovin MAX SDK (no ad server here): a load or display error.
package com.applovin.mediation;

public class MaxError {
    // 204 is MAX's NO_FILL code.
    public static final int NO_FILL = 204;

    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
