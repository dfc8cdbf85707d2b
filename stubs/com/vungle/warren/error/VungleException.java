// Stand-in for the Vungle SDK (no ad server here): an error with its code.
package com.vungle.warren.error;

public class VungleException extends Exception {
    // The SDK's codes: 1 NO_SERVE (no fill), 9 VUNGLE_NOT_INTIALIZED.
    public static final int NO_SERVE = 1;
    public static final int VUNGLE_NOT_INTIALIZED = 9;

    private final int exceptionCode;

    public VungleException(int exceptionCode) {
        super("Vungle error " + exceptionCode);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
