/*
 * Forwards analytics calls from the script side to AnalyticsControl, using the Activity saved by
 * init. Most methods pass that activity on, so init must run first. The lifecycle forwards skip
 * their call while the activity is null. Event and public-property calls are posted to
 * GameActivity.app's async thread. The Firebase, AppsFlyer and Facebook senders turn a JSON object
 * string into string key/value pairs before sending. Many profile and mission hooks have empty
 * bodies.
 */
package com.zenbevio.csharp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.plugin.analytics.AnalyticsControl;
import com.plugins.lib.base.OnCallBackListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsBridge {
	public static Activity activity = null;
	public static void init(Activity act){
		activity = act;
		// Analytics is initialized against the Application. ThinkingData is then activated with a
		// key and a server URL read from string resources.
		AnalyticsControl.initAnalytics(activity.getApplication());
		AnalyticsControl.activeThinkingData(activity,activity.getResources().getString(R.string.thinking_key),activity.getResources().getString(R.string.thinking_server_url),false);
	}
	public static void onResume() {
		// This call is skipped until init has stored an activity.
		if (null != activity) {
			AnalyticsControl.onResume();
		}
	}
	public static void onPause() {
		if (null != activity) {
			AnalyticsControl.onPause();
		}
	}

	public static void onDestroy() {
		if (null != activity) {
			AnalyticsControl.onDestroy();
		}
	}
	/**
	 * Unlike the lifecycle methods, the property and account calls do not check activity. Before
	 * init they pass null on.
	 */
	public static void setAddedProperty(String key, int value) {
		AnalyticsControl.setAddedProperty(activity, key, value);
	}
	public static void setOnceProperty(String key, String value) {
		AnalyticsControl.setOnceProperty(activity, key, value);
	}
	public static void setAccount(String id, boolean isGuest) {
		Log.w("androidTest", "setAccount(" + id + ", " + isGuest + ")");
		AnalyticsControl.setUserId(activity, id, isGuest);
	}
	public static String getUserId() {
		return AnalyticsControl.getUserId(activity);
	}
	public static String getUserDistinctId() {
		return AnalyticsControl.getUserDistinctId(activity);
	}

	/**
	 * These profile setters, onStart and onStop, and the item, mission, charge, reward and
	 * purchase hooks below take their arguments but do nothing.
	 */
	public static void setAccountName(String name) {		
	}

	public static void setAccountType(int type) {
	}

	public static void setLevel(int level) {
	}

	public static void setGender(int gender) {
	}

	public static void setAge(int age) {
	}

	public static void setGameServer(String server) {
	}

	public static void onStart() {
	}

	public static void onStop() {
	}
	/**
	 * Runs on the app's async thread, so the caller does not wait for the send. The parameters are
	 * final so the Runnable can capture them.
	 */
	public static void onEvent(final String id, final String jsonData) {
		GameActivity.app.runAsyncThread(new Runnable(){
			public void run() {
				AnalyticsControl.sendEvent(id,jsonData);
			}
		});
	}
	public static void setPublicProperties(final String jsonData) {
		GameActivity.app.runAsyncThread(new Runnable(){
			public void run() {
				// Uses GameActivity.app as the context rather than the activity stored by init.
				AnalyticsControl.setTDPublicEventProperties(GameActivity.app,jsonData);
			}
		});
	}
	public static void clearPublicProperty(final String key) {
		GameActivity.app.runAsyncThread(new Runnable(){
			public void run() {
				AnalyticsControl.clearTDPublicEventProperty(GameActivity.app,key);
			}
		});
	}
	public static void clearPublicProperties() {
		GameActivity.app.runAsyncThread(new Runnable(){
			public void run() {
				AnalyticsControl.clearTDPublicEventProperties(GameActivity.app);
			}
		});
	}
	public static void onUse(String item, int number) {
	}
    public static void onBegin(String missionId) {
	}
    public static void onCompleted(String missionId) {
	}
    public static void onFailed(String missionId,
                                String cause) {
	}
    public static void onChargeRequest(String orderId,
                                       String iapId, int currencyAmount, String currencyType,
                                       int virtualCurrencyAmount, String paymentType) {
	}
    public static void onReward(int virtualCurrencyAmount, String reason) {
	}
    public static void onPurchase(String item,
                                  int number, int price) {
	}

	public static void requestTagMessage(boolean isMagentNoticed) {
		
	}

	public static void setFirebaseUserProperty(String key,String value) {
		AnalyticsControl.setFirebaseUserProperty(key,value);
	}

	/**
	 * Each value is read with getString, so numbers and booleans become their text form. For
	 * example, {"level":3,"timed":true} gives a bundle holding only level="3", because a "timed"
	 * entry whose text is "true" is dropped.
	 */
	public static void sendFirebaseEvent(String id,String jsonData){
		Bundle bundle = new Bundle();
		try {
			JSONObject json = new JSONObject(jsonData);
			Iterator<String> it = json.keys();
			while(it.hasNext()){
				String key = it.next();
				String value = json.getString(key);
				if (key.equals("timed") && value.equals("true")){
					continue;
				}
				bundle.putString(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AnalyticsControl.sendFirebaseEvent(id,bundle);
	}
	/**
	 * Uses the same flattening into a HashMap. After the AppsFlyer send, an Adjust event with the
	 * same name is also sent, without parameters.
	 */
	public static void sendAppsFlyerEvent(String id,String jsonData){
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			JSONObject json = new JSONObject(jsonData);
			Iterator<String> it = json.keys();
			while(it.hasNext()){
				String key = it.next();
				String value = json.getString(key);
				if (key.equals("timed") && value.equals("true")){
					continue;
				}
				map.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AnalyticsControl.sendAppsFlyerEvent(activity,id,map);
		AnalyticsControl.sendAdjustEventWithName(id);
	}
	public static void sendFacebookEvent(String id,String jsonData){
		Bundle bundle = new Bundle();
		try {
			JSONObject json = new JSONObject(jsonData);
			Iterator<String> it = json.keys();
			while(it.hasNext()){
				String key = it.next();
				String value = json.getString(key);
				if (key.equals("timed") && value.equals("true")){
					continue;
				}
				bundle.putString(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AnalyticsControl.sendFacebookEvent(id,bundle);
	}
	public static void requestDeepLink(){
		// The result passed to the callback is discarded. getDeeplink asks AnalyticsControl
		// separately.
		AnalyticsControl.requestDeepLink(activity, new OnCallBackListener() {
			@Override
			public void onCallBack(String result) {
			}
		});
	}

	public static String getDeeplink(){
		String value =AnalyticsControl.getDeepLink();
		Log.w("androidTest", "getDeeplink");
		Log.w("androidTest", value);
		return value;

	}

	public static void setUserProperty(final String key, final String value){
		AnalyticsControl.setUserProperty(activity,key,value);
	}

	/**
	 * The parsed object is passed on whole, not flattened. If the string does not parse, only a
	 * stack trace is printed and nothing is set.
	 */
	public static void setUserProperties(final String jsonData){
		try{
			JSONObject json = new JSONObject(jsonData);
			AnalyticsControl.setUserProperties(activity,json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes a float value and a content id. sendPurchaseEvent below instead takes an event name,
	 * an order id and a double revenue.
	 */
	public static void logPurchaseEvent(float value,String currency,String contentId){
		AnalyticsControl.sendPurchaseEvent(activity,value,currency,contentId);
	}

	public static void sendPurchaseEvent(String eventName, String orderID, double revenue, String currencyCode, String sku){
		AnalyticsControl.sendPurchaseEvent(activity,eventName,orderID,revenue,currencyCode,sku);
	}

	public static void sendAdSenseShow(final String adUnitId){
		AnalyticsControl.sendAdSenseShow(adUnitId);
	}

	public static void sendAdSenseButtonShow(final String adUnitId, final String adPlacement){
		AnalyticsControl.sendAdSenseButtonShow(adUnitId,adPlacement);
	}

	public static void sendAdSenseButtonClick(final String adUnitId, final String adPlacement){
		AnalyticsControl.sendAdSenseButtonClick(adUnitId,adPlacement);
	}

	public static void sendAdSenseShowAd(final String adUnitId, final String adPlacement){
		AnalyticsControl.sendAdSenseShowAd(adUnitId,adPlacement);
	}

	public static void sendAdSenseRewarded(final String adUnitId, final String adPlacement){
		AnalyticsControl.sendAdSenseRewarded(adUnitId,adPlacement);
	}

	/**
	 * Does nothing. The three send*Event methods also drop a "timed" entry whose text is "true".
	 */
	public static void endTimedEvent(final String eventName){
	}
}
