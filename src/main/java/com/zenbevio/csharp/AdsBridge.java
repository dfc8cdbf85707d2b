/*
 * Routes ad requests from the script side to AdControler. init builds the SDK config and
 * initializes the controller, start starts it once, and the show, hide and readiness methods
 * forward directly. The listeners report events back through LuaHelper.callSDKMethod, and reward
 * results are posted to GameActivity.app's UI thread. Numeric lifecycle codes map to controller
 * lifecycle calls, and getConversionData returns the AppsFlyer string captured by AFConversion.
 */
package com.zenbevio.csharp;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.adControler.AdControler;
import com.adListener.ConfigConstantListener;
import com.adListener.RewardedVideoListener;
import com.plugin.SDKConfig;

public class AdsBridge {
	/**
	 * Only start sets this to true, so later start calls are ignored.
	 */
	public static boolean s_isStart = false;
	/**
	 * Sent as the argument of both reward callbacks. No method here assigns it, so it stays the
	 * empty string.
	 */
	private static String rewardVideoValue = "";
	/**
	 * Null until init runs. start, useCNServer and the listener setters all work on the builder
	 * held here.
	 */
	private static SDKConfig.SDKConfigBuilder sdkConfigBuilder;

	public static void init(Activity activity, RelativeLayout rlayout, boolean activeSDK){
		sdkConfigBuilder = new SDKConfig.SDKConfigBuilder();
		// Config is built from a fresh builder each time init runs.
		AdControler.init(activity, sdkConfigBuilder.build());
	}

	public static void start(){
		// Returns early on a repeat call, so the controller is not started twice and the listeners
		// are not attached again.
		if (true == s_isStart)
			return;
		AdControler.start();
		s_isStart = true;
		// The listeners are attached to the builder kept in sdkConfigBuilder, after init has already
		// built the config and passed it to AdControler.
		setConfigConstantListener();
		setRewardVideoListener();
	}

	/**
	 * sdkConfigBuilder is only assigned in init, so this must follow init.
	 */
	public static void useCNServer() {
		sdkConfigBuilder.useTestServer();
	}

	public static void showInterstitialADWithScene(
			String strSceneID ){
		AdControler.showInterstitial(strSceneID);
	}

	public static void showBottomADBannar(String strSceneName) {
		AdControler.showBanner(strSceneName);
	}

	public static void hiddenBottomADBannar(){
		AdControler.hideBanner();
	}

	public static void showInGameAD(String strSceneName, String strPoint) {
		AdControler.showInGameAds(strSceneName, strPoint);
	}

	public static boolean isInGameADready() {
		return AdControler.isInGameAdsReady();
	}

	public static void hiddenInGameAD() {
		AdControler.hideInGameAds();
	}

	public static void showRewardVideoWithScene(String strSceneID) {
		AdControler.showRewardVideo(strSceneID);
	}

	public static boolean isInterstitialReady(){
		return  AdControler.isInterstitialReady();
	}

	public static boolean isBannerReady() {
		return AdControler.isBannerReady();
	}

	public static boolean isRewardVideoReady() {
		return AdControler.isRewardVideoReady();
	}

	/**
	 * Dereferences sdkConfigBuilder, so it needs init first. The config constant is read when the
	 * callback fires, not when the listener is set, and is passed to the script side as
	 * setServerConfig.
	 */
	public static void setConfigConstantListener(){
		sdkConfigBuilder.setConfigConstantListener(new ConfigConstantListener() {
			@Override
			public void onConfigConstantReceived() {
				LuaHelper.callSDKMethod("setServerConfig", getConfigConstant());
			}
		});
	}

	public static String getConfigConstant(){
		return AdControler.getConfigConstant();
	}

	/**
	 * The ready callback does nothing. Completion and failure each post a script call to the UI
	 * thread, with rewardVideoValue as the payload.
	 */
	public static void setRewardVideoListener(){
		sdkConfigBuilder.setRewardedAdListener(new RewardedVideoListener() {
			@Override
			public void rewardedVideoReady() {

			}

			@Override
			public void rewaredVideoCompleted() {
				// runOnUiThread makes the script call run on the UI thread whatever thread the SDK
				// calls back on.
				GameActivity.app.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LuaHelper.callSDKMethod("onRewardVideoCompletedCallback",rewardVideoValue);
					}
				});
			}

			@Override
			public void rewardVideoFailed() {
				GameActivity.app.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LuaHelper.callSDKMethod("onRewardVideoFailedCallback",rewardVideoValue);
					}
				});

			}
		});
	}

	public static void setPersonalizedAds( boolean isPersonalized){
		AdControler.setPersonalizedAds(isPersonalized);
	}


	public static int EVENT_TYPE_START = 1;
	public static int EVENT_TYPE_STOP = 2;
	public static int EVENT_TYPE_RESUME = 3;
	public static int EVENT_TYPE_PAUSE = 4;
	public static int EVENT_TYPE_DESTROY = 5;
	/**
	 * Codes 1 to 5 map to onStart, onStop, onResume, onPause and onDestroy in that order. Any
	 * other value is ignored. These fields are mutable, so the comparison uses their current
	 * values.
	 */
	public static void onLifeCycleEvent(int iEventType) {
		if (EVENT_TYPE_START == iEventType) {
			AdControler.onStart();
		}
		else if (EVENT_TYPE_STOP == iEventType) {
			AdControler.onStop();
		}
		else if (EVENT_TYPE_RESUME == iEventType) {
			AdControler.onResume();
		}
		else if (EVENT_TYPE_PAUSE == iEventType) {
			AdControler.onPause();
		} else if (EVENT_TYPE_DESTROY == iEventType) {
			AdControler.onDestroy();
		}
	}


	/**
	 * Returns the empty string until the AppsFlyer success callback has stored data.
	 */
	public static String  getConversionData(){
		return AFConversion.dataSuccessStr;
	}
}
