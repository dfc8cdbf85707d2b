/*
 * Forwards game analytics to several SDKs and keeps two user ids in the SharedPreferences file
 * plugin_analytics. initAnalytics stores the application context used by the Firebase and Facebook
 * calls that take no context. activeThinkingData creates the ThinkingData instance that events,
 * user properties and super properties go through. track and setUserProperties skip silently while
 * that instance is null; setAddedProperty, setOnceProperty, setUserId and the super-property calls
 * need it set first. Event properties are built as JSONObjects by the pair helpers, and
 * requestTagMessage joins the stored distinct id with NetWorkHelper's background POST, answering a
 * delegate on the main thread.
 */
package com.plugin.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.plugins.lib.base.NetWorkHelper;
import com.plugins.lib.base.NetWorkListener;
import com.plugins.lib.base.OnCallBackDelegate;
import com.plugins.lib.base.OnCallBackListener;
import com.plugins.lib.base.SharedPreferencesUtils;
import com.plugins.lib.base.Tools;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

// Facade over the analytics SDKs (ThinkingData, Firebase Analytics, AppsFlyer, Adjust, Facebook app
// events); the user ids are kept in SharedPreferences.
public class AnalyticsControl {
    private static final String TAG = "AnalyticsControl";
    private static final String PREFS = "plugin_analytics";
    /**
     * Last deep link seen by requestDeepLink. It starts as "" and keeps its old value when a later
     * activity has no data URI.
     */
    private static String deepLink = "";
    /**
     * Set by initAnalytics. setFirebaseUserProperty, sendFirebaseEvent and sendFacebookEvent use
     * it, so they need initAnalytics to have run.
     */
    private static Context appContext;
    // Set by activeThinkingData at the start; what the ad SDK tracks before it is dropped.
    private static ThinkingAnalyticsSDK thinkingData;

    public static void initAnalytics(Application application) {
        Log.i(TAG, "initAnalytics " + application.getPackageName());
        appContext = application;
    }

    public static void activeThinkingData(Context context, String appId, String serverUrl, boolean debug) {
        thinkingData = ThinkingAnalyticsSDK.sharedInstance(context, appId, serverUrl);
    }

    /**
     * Forwards to Adjust's session tracking. Call it from the activity's onResume, paired with
     * onPause.
     */
    public static void onResume() {
        Adjust.onResume();
    }

    public static void onPause() {
        Adjust.onPause();
    }

    public static void onDestroy() {
        // Flushes queued ThinkingData events. Before activeThinkingData has run there is nothing
        // to flush, and the call does nothing.
        if (thinkingData != null) thinkingData.flush();
    }

    /**
     * Adds value to the numeric user property key through user_add. The context is not used, and
     * thinkingData is dereferenced without a check, so activeThinkingData must have run.
     */
    public static void setAddedProperty(Context context, String key, Number value) {
        thinkingData.user_add(key, value);
    }

    /**
     * Sets key only if it has no value yet (user_setOnce), sent as a one-key JSONObject built by
     * pair.
     */
    public static void setOnceProperty(Context context, String key, String value) {
        thinkingData.user_setOnce(pair(key, value));
    }

    /**
     * Stores the id first, then logs ThinkingData in as that id and hands it to Firebase and
     * AppsFlyer. isGuest only reaches the log line.
     */
    public static void setUserId(Context context, String userId, boolean isGuest) {
        Log.i(TAG, "setUserId " + userId + " guest=" + isGuest);
        new SharedPreferencesUtils(context, PREFS).put("user_id", userId).apply();
        thinkingData.login(userId);
        FirebaseAnalytics.getInstance(context).setUserId(userId);
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }

    /**
     * Returns what setUserId stored, or "" before the first call. Tools keeps its own user_id in
     * the file plugins_lib_tools, so the two never see each other's value.
     */
    public static String getUserId(Context context) {
        return new SharedPreferencesUtils(context, PREFS).get("user_id", "");
    }

    // A random UUID, created on first use and kept.
    public static synchronized String getUserDistinctId(Context context) {
        // The method is synchronized so that two first calls at once cannot each create and store
        // a different UUID. apply writes in the background, but the in-memory preferences already
        // hold the new id for the next reader.
        SharedPreferencesUtils spu = new SharedPreferencesUtils(context, PREFS);
        String id = spu.get("distinct_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            spu.put("distinct_id", id).apply();
        }
        return id;
    }

    // Malformed JSON sends the event without properties.
    public static void sendEvent(String eventName, String jsonData) {
        JSONObject properties = null;
        try {
            properties = new JSONObject(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Like every event, it is dropped while ThinkingData is not active; a null properties
        // object is passed on as it is.
        track(eventName, properties);
    }

    public static void sendThinkingDataEvent(String eventName, Bundle params) {
        JSONObject properties = new JSONObject();
        // Each Bundle value is copied unchanged. A value JSONObject rejects, such as a NaN double,
        // is printed by pair and left out, and the other keys are still sent.
        for (String key : params.keySet()) {
            pair(properties, key, params.get(key));
        }
        track(eventName, properties);
    }

    public static void setTDPublicEventProperties(Context context, String jsonData) {
        try {
            // Malformed JSON throws before setSuperProperties is called, so the current super
            // properties stay as they were.
            thinkingData.setSuperProperties(new JSONObject(jsonData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void clearTDPublicEventProperty(Context context, String key) {
        // Removes one super property by key; the context argument is not used.
        thinkingData.unsetSuperProperty(key);
    }

    public static void clearTDPublicEventProperties(Context context) {
        thinkingData.clearSuperProperties();
    }

    public static void setFirebaseUserProperty(String key, String value) {
        // appContext must be set, or FirebaseAnalytics.getInstance receives null.
        FirebaseAnalytics.getInstance(appContext).setUserProperty(key, value);
    }

    public static void sendFirebaseEvent(String eventName, Bundle params) {
        FirebaseAnalytics.getInstance(appContext).logEvent(eventName, params);
    }

    public static void sendAppsFlyerEvent(Context context, String eventName, Map<String, Object> values) {
        // values is passed through unchanged; the six-argument sendPurchaseEvent builds it with
        // af_ keys.
        AppsFlyerLib.getInstance().logEvent(context, eventName, values);
    }

    // Adjust events are tracked under their name as the event token.
    public static void sendAdjustEventWithName(String eventName) {
        Adjust.trackEvent(new AdjustEvent(eventName));
    }

    public static void sendFacebookEvent(String eventName, Bundle params) {
        AppEventsLogger.newLogger(appContext).logEvent(eventName, params);
    }

    // The deep link is the data URI of the intent that opened the activity ("" when none).
    public static void requestDeepLink(Context context, OnCallBackListener listener) {
        // Only an Activity carries the launching intent. For any other context the earlier
        // deepLink (or "") is reported, and the listener runs synchronously on the caller's
        // thread.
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
        // One-key form of setUserProperties, dropped in the same way while ThinkingData is not
        // active.
        setUserProperties(context, pair(key, value));
    }

    public static void setUserProperties(Context context, JSONObject properties) {
        if (thinkingData != null) thinkingData.user_set(properties);
    }

    public static void sendPurchaseEvent(Context context, float value, String currency, String contentId) {
        Bundle params = new Bundle();
        params.putString("fb_content_id", contentId);
        // The float goes through String.valueOf so BigDecimal gets its short decimal text: 0.99f
        // becomes 0.99, not the long binary expansion 0.9900000095…. Currency.getInstance throws
        // IllegalArgumentException for a code that is not ISO 4217.
        AppEventsLogger.newLogger(context).logPurchase(new BigDecimal(String.valueOf(value)), Currency.getInstance(currency), params);
    }

    /**
     * AppsFlyer-only purchase: order, revenue, currency and SKU go out under eventName as af_
     * keys. Nothing is sent to Facebook, unlike the float overload.
     */
    public static void sendPurchaseEvent(Context context, String eventName, String orderId, double revenue, String currencyCode, String sku) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("af_order_id", orderId);
        values.put("af_revenue", revenue);
        values.put("af_currency", currencyCode);
        values.put("af_content_id", sku);
        sendAppsFlyerEvent(context, eventName, values);
    }

    /**
     * The five ad-funnel events all pass through sendAdSenseEvent; only this plain show leaves out
     * ad_placement.
     */
    public static void sendAdSenseShow(String adUnitId) {
        sendAdSenseEvent("ad_sense_show", adUnitId, null);
    }

    public static void sendAdSenseButtonShow(String adUnitId, String adPlacement) {
        sendAdSenseEvent("ad_sense_button_show", adUnitId, adPlacement);
    }

    public static void sendAdSenseButtonClick(String adUnitId, String adPlacement) {
        sendAdSenseEvent("ad_sense_button_click", adUnitId, adPlacement);
    }

    public static void sendAdSenseShowAd(String adUnitId, String adPlacement) {
        sendAdSenseEvent("ad_sense_show_ad", adUnitId, adPlacement);
    }

    public static void sendAdSenseRewarded(String adUnitId, String adPlacement) {
        sendAdSenseEvent("ad_sense_rewarded", adUnitId, adPlacement);
    }

    private static void sendAdSenseEvent(String eventName, String adUnitId, String adPlacement) {
        // ad_placement is added to the same object only when it is non-null. For example,
        // ("ad_sense_rewarded", "u1", "p2") tracks {"ad_unit_id":"u1","ad_placement":"p2"}. A null
        // adUnitId is a removal for JSONObject.put, so that key is then absent.
        JSONObject properties = pair("ad_unit_id", adUnitId);
        track(eventName, adPlacement == null ? properties : pair(properties, "ad_placement", adPlacement));
    }

    /**
     * Single gate for all ThinkingData events. A null thinkingData means activeThinkingData has
     * not run yet, and the event is dropped, not queued.
     */
    private static void track(String eventName, JSONObject properties) {
        if (thinkingData != null) thinkingData.track(eventName, properties);
    }

    private static JSONObject pair(String key, Object value) {
        return pair(new JSONObject(), key, value);
    }

    /**
     * Puts into and returns the same object, so calls can be nested. A JSONException (null key or
     * non-finite number) is printed and that key is left out.
     */
    private static JSONObject pair(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    // Asks the maker's backend (url_tag) for the user's tags; the answer goes to the delegate.
    public static void requestTagMessage(Context context, boolean noticed, final OnCallBackDelegate delegate) {
        // A failed put only leaves that field out; the request is still sent.
        JSONObject params = new JSONObject();
        try {
            params.put("distinct", getUserDistinctId(context));
            params.put("noticed", noticed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The URL comes from ad_config.properties through Tools. A missing key gives "", which new
        // URL rejects, so the delegate gets onFailure(-1, the exception text).
        String url = Tools.getConfigUrl(context, "url_tag");
        Log.i(TAG, "requestTagMessage " + url + " " + params);
        // Both delegate calls run on the main thread, because NetWorkHelper posts its result
        // there.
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
