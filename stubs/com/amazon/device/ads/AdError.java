// Stand-in for the Amazon Publisher Services SDK (no ad server here): a bid or load error.
package com.amazon.device.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
