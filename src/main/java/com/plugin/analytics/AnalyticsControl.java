package com.plugin.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.plugins.lib.base.NetWorkHelper;
import com.plugins.lib.base.NetWorkListener;
import com.plugins.lib.base.OnCallBackDelegate;
import com.plugins.lib.base.OnCallBackListener;
import com.plugins.lib.base.SharedPreferencesUtils;
import com.plugins.lib.base.Tools;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

// Facade over the analytics SDKs (ThinkingData, Firebase Analytics, AppsFlyer, Adjust, Facebook app
// events). For now each call logs what it is given; the user ids are kept in SharedPreferences.
public class AnalyticsControl {
    private static final String TAG = "AnalyticsControl";
    private static final String PREFS = "plugin_analytics";
    private static String deepLink = "";

    public static void initAnalytics(Application application) {
        Log.i(TAG, "initAnalytics " + application.getPackageName());
    }

    public static void activeThinkingData(Context context, String appId, String serverUrl, boolean debug) {
        Log.i(TAG, "activeThinkingData appId=" + appId + " serverUrl=" + serverUrl + " debug=" + debug);
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public static void setAddedProperty(Context context, String key, Number value) {
        Log.i(TAG, "setAddedProperty " + key + "=" + value);
    }

    public static void setOnceProperty(Context context, String key, String value) {
        Log.i(TAG, "setOnceProperty " + key + "=" + value);
    }

    public static void setUserId(Context context, String userId, boolean isGuest) {
        Log.i(TAG, "setUserId " + userId + " guest=" + isGuest);
        new SharedPreferencesUtils(context, PREFS).put("user_id", userId).apply();
    }

    public static String getUserId(Context context) {
        return new SharedPreferencesUtils(context, PREFS).get("user_id", "");
    }

    // A random UUID, created on first use and kept.
    public static synchronized String getUserDistinctId(Context context) {
        SharedPreferencesUtils spu = new SharedPreferencesUtils(context, PREFS);
        String id = spu.get("distinct_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            spu.put("distinct_id", id).apply();
        }
        return id;
    }

    public static void sendEvent(String eventName, String jsonData) {
        Log.i(TAG, "sendEvent " + eventName + " " + jsonData);
    }

    public static void sendThinkingDataEvent(String eventName, Bundle params) {
        Log.i(TAG, "sendThinkingDataEvent " + eventName + " " + params);
    }

    public static void setTDPublicEventProperties(Context context, String jsonData) {
        Log.i(TAG, "setTDPublicEventProperties " + jsonData);
    }

    public static void clearTDPublicEventProperty(Context context, String key) {
        Log.i(TAG, "clearTDPublicEventProperty " + key);
    }

    public static void clearTDPublicEventProperties(Context context) {
        Log.i(TAG, "clearTDPublicEventProperties");
    }

    public static void setFirebaseUserProperty(String key, String value) {
        Log.i(TAG, "setFirebaseUserProperty " + key + "=" + value);
    }

    public static void sendFirebaseEvent(String eventName, Bundle params) {
        Log.i(TAG, "sendFirebaseEvent " + eventName + " " + params);
    }

    public static void sendAppsFlyerEvent(Context context, String eventName, Map<String, Object> values) {
        Log.i(TAG, "sendAppsFlyerEvent " + eventName + " " + values);
    }

    public static void sendAdjustEventWithName(String eventName) {
        Log.i(TAG, "sendAdjustEventWithName " + eventName);
    }

    public static void sendFacebookEvent(String eventName, Bundle params) {
        Log.i(TAG, "sendFacebookEvent " + eventName + " " + params);
    }

    // The deep link is the data URI of the intent that opened the activity ("" when none).
    public static void requestDeepLink(Context context, OnCallBackListener listener) {
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            Uri data = ((Activity) context).getIntent().getData();
            if (data != null) deepLink = data.toString();
        }
        Log.i(TAG, "requestDeepLink " + deepLink);
        listener.onCallBack(deepLink);
    }

    public static String getDeepLink() {
        return deepLink;
    }

    public static void setUserProperty(Context context, String key, String value) {
        Log.i(TAG, "setUserProperty " + key + "=" + value);
    }

    public static void setUserProperties(Context context, JSONObject properties) {
        Log.i(TAG, "setUserProperties " + properties);
    }

    public static void sendPurchaseEvent(Context context, float value, String currency, String contentId) {
        Log.i(TAG, "sendPurchaseEvent " + value + " " + currency + " " + contentId);
    }

    public static void sendPurchaseEvent(Context context, String eventName, String orderId, double revenue, String currencyCode, String sku) {
        Log.i(TAG, "sendPurchaseEvent " + eventName + " order=" + orderId + " " + revenue + " " + currencyCode + " sku=" + sku);
    }

    public static void sendAdSenseShow(String adUnitId) {
        Log.i(TAG, "sendAdSenseShow " + adUnitId);
    }

    public static void sendAdSenseButtonShow(String adUnitId, String adPlacement) {
        Log.i(TAG, "sendAdSenseButtonShow " + adUnitId + " " + adPlacement);
    }

    public static void sendAdSenseButtonClick(String adUnitId, String adPlacement) {
        Log.i(TAG, "sendAdSenseButtonClick " + adUnitId + " " + adPlacement);
    }

    public static void sendAdSenseShowAd(String adUnitId, String adPlacement) {
        Log.i(TAG, "sendAdSenseShowAd " + adUnitId + " " + adPlacement);
    }

    public static void sendAdSenseRewarded(String adUnitId, String adPlacement) {
        Log.i(TAG, "sendAdSenseRewarded " + adUnitId + " " + adPlacement);
    }

    // Asks the maker's backend (url_tag) for the user's tags; the answer goes to the delegate.
    public static void requestTagMessage(Context context, boolean noticed, final OnCallBackDelegate delegate) {
        JSONObject params = new JSONObject();
        try {
            params.put("distinct", getUserDistinctId(context));
            params.put("noticed", noticed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = Tools.getConfigUrl(context, "url_tag");
        Log.i(TAG, "requestTagMessage " + url + " " + params);
        NetWorkHelper.makeHttpPostRequest(context, url, params, new NetWorkListener() {
            @Override
            public void onRequestFailed(int code, String errorMessage) {
                delegate.onFailure(code, errorMessage);
            }

            @Override
            public void onRequestSuccess(String response) {
                delegate.onSuccess(response);
            }
        });
    }
}
