// Stand-in for the ThinkingData analytics SDK (its receiver cannot be had here): everything it is given is logged.
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class ThinkingAnalyticsSDK {

    private static final String TAG = "ThinkingAnalyticsSDK";

    /**
     * Each call builds a new instance in this stub, unlike the real SDK, which keeps one instance
     * per app id and returns it again.
     */
    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        Log.i(TAG, "sharedInstance " + appId + " " + serverUrl);
        return new ThinkingAnalyticsSDK();
    }

    public void track(String eventName, JSONObject properties) {
        Log.i(TAG, "track " + eventName + " " + properties);
    }

    public void setSuperProperties(JSONObject properties) {
        Log.i(TAG, "setSuperProperties " + properties);
    }

    public void unsetSuperProperty(String key) {
        Log.i(TAG, "unsetSuperProperty " + key);
    }

    public void clearSuperProperties() {
        Log.i(TAG, "clearSuperProperties");
    }

    public void user_add(String key, Number value) {
        Log.i(TAG, "user_add " + key + " " + value);
    }

    public void user_setOnce(JSONObject properties) {
        Log.i(TAG, "user_setOnce " + properties);
    }

    public void user_set(JSONObject properties) {
        Log.i(TAG, "user_set " + properties);
    }

    public void login(String accountId) {
        Log.i(TAG, "login " + accountId);
    }

    public void flush() {
        Log.i(TAG, "flush");
    }
}
