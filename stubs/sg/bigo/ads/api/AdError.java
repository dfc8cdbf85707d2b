// Stand-in for the Bigo Ads SDK (no ad server here): an error with code and message.
package sg.bigo.ads.api;

public class AdError {
    // 1004: the SDK's no-fill code.
    public static final int ERROR_CODE_NO_FILL = 1004;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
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
