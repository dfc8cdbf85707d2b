package com.facebook.internal;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adControler.utils.AdTypeUtils;
import com.adListener.RewardedVideoListener;
import com.custom.policy.GoogleCMP;
import com.custom.policy.Policy;
import com.google.android.gms.ads.AdSize;
import com.petterp.floatingx.FloatingX;
import com.plugin.SDKConfig;
import com.plugin.analytics.AnalyticsControl;
import com.plugin.analytics.UAEventTools;
import com.plugins.lib.base.LocalDataManger;
import com.plugins.lib.base.NetWorkHelper;
import com.plugins.lib.base.NetWorkListener;
import com.plugins.lib.base.OnCallBackDelegate;
import com.plugins.lib.base.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static facade over the ad SDK. All state is static and tied to one activity until reset.
 */
public class AdsManager {
    public static Activity activity;
    public static AdHub adHub;
    public static AdSession session;
    public static RelativeLayout adContainer;
    public static String pendingParam;
    public static AdRequestBase currentAd;
    public static int showCounter;
    /**
     * Set by updatePendingParam and cleared by stopAdLoop. Banners are only counted and shown
     * while it is true.
     */
    public static volatile boolean adReady;
    // 标志位状态
    public static boolean initialized;
    public static boolean flowStarted;
    public static boolean tagsReported;
    public static boolean openAdShown;
    /**
     * A two-step handshake between consent readiness and the config response. Each one toggles the
     * flag, and whichever arrives second calls refreshAds. For example, consent first sets it to
     * true, then the response runs refreshAds and sets it to false.
     */
    public static boolean refreshPending;

    public static Activity getActivity() { return activity; }

    public static AdSession getSession() { return session; }
    public static AdHub getAdHub() { return adHub; }

    public static void init(Activity activity, SDKConfig config) {
        // A second init is ignored until reset clears initialized.
        if (initialized || activity == null) return;

        // Falls back to a default SDKConfig, because later code dereferences sdkConfig without a
        // null check.
        AdSettings.setConfig(config != null ? config : new SDKConfig.SDKConfigBuilder().build());
        AdsLog.init();

        initialized = true;
        AdsManager.activity = activity;

        // 创建广告容器
        adContainer = new RelativeLayout(activity);
        // A full-screen container laid over the content. The adapters place their views in it.
        activity.addContentView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 创建引擎组件
        session = new AdSession(activity);

        // 创建广告中心
        adHub = new AdHub();
        UAEventTools.getInstance().mContext = activity;

        // The ticker starts now, but nothing reacts to the ticks until startFlow sets the
        // listener.
        AdTicker.init();
        // The session must exist with its cached or default config before updateAds(true), which
        // returns early on a null session.
        session.init(true);

        // 加载广告配置并初始化广告源
        updateAds(true);

        // 初始化GoogleCMP consent管理
        GoogleCMP.UpdateInfo(activity, new AdCallbackListener() {
            @Override
            public void onReady() {
                // refreshAds runs before the flag is cleared, because updateAds returns at once
                // when the flag is false and nothing is forced.
                if (refreshPending) {
                    refreshAds();
                    refreshPending = false;
                } else {
                    refreshPending = true;
                }
            }
        });
    }

    public static void refreshAds() { refreshAdsSync(); }

    /**
     * Synchronized on the class, the same lock as updateAds and loadBanner.
     */
    public static synchronized void refreshAdsSync() { updateAds(false); }

    public static synchronized void updateAds(boolean forceReload) {
        // Guard: if session is null, skip (prevents NPE for early calls before init)
        AdSession session = getSession();
        if (session == null) return;

        // A non-forced update only passes while the handshake flag is set.
        if(!refreshPending && !forceReload) return;
        if(forceReload==true) {
            loadAllAds(true);
        }
        else{
            // Settings are reapplied because the response may have replaced the settings object.
            AdSettings.load(session.getName());
            loadAllAds(false);
            if (AdSettings.floatingEnabled) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FloatingX.init();
                    }
                });
            }
        }
    }

    /**
     * Logs the request before checking the hub and the activity.
     */
    public static void refreshAdType(final AdTypeUtils.AdType type) {
        AdRequestLog.logAdTypeRequest(type.getKey());
        if (getAdHub() != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getSession() == null) return;
                    // The list is read when the runnable runs, so a config swapped in meanwhile is
                    // used. The list can be null when the format is absent.
                    List<AdInfoData> ads = getSession().getAdMap().get(type.getKey());
                    AdLoader.getInstance(getActivity()).loadAds(ads, getAdHub());
                }
            });
        }
    }

    public static void loadAllAds(final boolean forceReload) {
        if (getSession() == null) return;
        if (getAdHub() == null) return;
        // Loading all ads from session config

        scheduleConfigRefresh(forceReload);
        showTestPattern();

        if (adHub == null) return;
        // A shallow snapshot: the lists are shared, but a later swap of the session's map does not
        // change this loop.
        HashMap<String, List<AdInfoData>> adMap = new HashMap<>(session.getAdMap());
        adHub.loadAds(adMap, activity, adContainer, forceReload);

        if (AdSettings.sdkConfig.getAdInitListener() != null) {
            AdSettings.sdkConfig.getAdInitListener().onAdInit();
        }

        for (String key : adMap.keySet()) {
            List<AdInfoData> adItem = adMap.get(key);
            if (adItem == null || adItem.size() == 0) continue;

            // Every entry of a list shares its type, because each list is built under one type
            // key.
            AdTypeUtils.AdType type = adItem.get(0).getAdType();
            // After a forced load with any non-empty list, non-forced loads skip app-open
            // requests.
            if (forceReload) openAdShown = true;
            else if (type == AdTypeUtils.AdType.ETOpen && openAdShown) continue;
            refreshAdType(type);
        }

        if (!forceReload) {
            // Active events are sent on every non-forced load, not on the forced first load.
            reportActiveEvents();
        }
    }

    public static void scheduleConfigRefresh(boolean forceReload) {
        if (!forceReload) {
            if (AdSettings.sdkConfig.getConfigListener() != null) {
                // Notified on every non-forced load.
                AdSettings.sdkConfig.getConfigListener().onConfigConstantReceived();
            }
            // A one-shot timer rereads the device facts 5 s later on the timer's own thread, then
            // cancels itself to end that thread.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AdSettings.refreshConfig(getActivity());
                    timer.cancel();
                }
            }, 5000L);
        }
    }

    public static void startFlow() {
        // Runs once per init; reset clears flowStarted.
        if (!initialized || flowStarted) return;
        flowStarted = true;
        // Device info is followed by the config request, whose response takes the handshake's
        // second step.
        reportDeviceInfo();
        AdTicker.setTickListener(new TickListener() {
            @Override
            public void onTick() { tickBannerCounter(); }
        });
    }

    public static void tickBanner() { tickBannerCounter(); }

    /**
     * Counts seconds toward a banner change. With bannerRefreshCount 30, the 30th tick marks the
     * banner inactive and requests a banner load. The next tick finds the counter not below 30 and
     * calls loadBanner, whose show resets it to 0.
     */
    public static void tickBannerCounter() {
        // Guard for session null, return early until session is ready
        if (getSession() == null) return;

        if (adReady) {
        if (currentAd != null && showCounter < AdSettings.bannerRefreshCount) {
            ++showCounter;
            if (showCounter >= AdSettings.bannerRefreshCount) {
                currentAd.setActive(false);
                refreshAdType(AdTypeUtils.AdType.ETBanner);
            }
        } else {
            // Also runs when no banner is current.
            loadBanner();
        }
    }
    }

    public static synchronized void loadBanner() {
        // Has a side effect: a format that is not ready gets a load request.
        if (!isAdReady(AdTypeUtils.AdType.ETBanner)) return;

        AdPool pool = getAdByType(AdTypeUtils.AdType.ETBanner);
        if (pool == null) {
            return;
        }

        AdRequestBase ad = pool.getReadyAd(false);
        // The previous banner is destroyed only when a different one replaces it. The same
        // instance is just shown again.
        if (currentAd != null && currentAd != ad) {
            currentAd.destroy();
            currentAd = null;
        }
        currentAd = ad;
        // The banner's only argument is the last value passed to updatePendingParam.
        Object[] params = { pendingParam };
        if (adReady) {
            currentAd.show(params);
            // The counter restarts only when a show call was made.
            showCounter = 0;
            AdsLog.logAdInfo(currentAd.getAdInfo().toString());
        }
    }

    public static boolean showRewardVideo(String position) {
        Bundle params = new Bundle();
        params.putString("type", "a5");
        params.putString("sdk_ad_scene", position);
        params.putString("sdk_ad_type", "a5");
        // Sent before any readiness check, so every call is counted even when nothing is shown.
        AnalyticsControl.sendThinkingDataEvent("tf_needShow", params);

        AdTypeUtils.AdType type = AdTypeUtils.AdType.ETRewardVideo;
        AdPool pool = getAdByType(type);
        if (adHub != null && pool != null) {
            AdRequestBase ad = pool.getReadyAdOfType(false, type);
            if (ad != null) {
                ad.setScene(position);
                ad.prepare();
                // Full-screen formats get no arguments.
                ad.show((Object[]) null);
                AdsLog.logAdInfo(ad.getAdInfo().toString());
                return true;
            }
            // A pool with no ready ad returns false without telling the reward listener.
            return false;
        }
        // The listener hears of a failure only when the hub or the pool is missing.
        notifyRewardListener(AdState.FAILED);
        return false;
    }

    /**
     * Returns nothing, and a missing ad goes unreported to the caller.
     */
    public static void showInGameAd(String position, String params) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "a7");
        bundle.putString("sdk_ad_scene", "unknown");
        bundle.putString("sdk_ad_type", "a7");
        AnalyticsControl.sendThinkingDataEvent("tf_needShow", bundle);
        if (adHub != null) {
            Object[] paramData = { params };
            AdTypeUtils.AdType type = AdTypeUtils.AdType.ETInGame;
            AdPool pool = getAdByType(type);
            if (pool != null) {
                AdRequestBase ad = pool.getReadyAdOfType(false, type);
                if (ad != null) {
                    ad.setScene(position);
                    ad.prepare();
                    ad.show(paramData);
                    AdsLog.logAdInfo(ad.getAdInfo().toString());
                }
            }
        }
    }

    public static boolean showInterstitial(String position) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "a1");
        bundle.putString("sdk_ad_scene", position);
        bundle.putString("sdk_ad_type", "a1");
        AnalyticsControl.sendThinkingDataEvent("tf_needShow", bundle);
        // Unlike the other show methods, this one also requires a session.
        if (session != null && adHub != null) {
            AdTypeUtils.AdType type = AdTypeUtils.AdType.ETInterstitial;
            AdPool pool = getAdByType(type);
            if (pool != null) {
                AdRequestBase ad = pool.getReadyAdOfType(false, type);
                if (ad == null) return false;
                ad.setScene(position);
                ad.prepare();
                ad.show((Object[]) null);
                AdsLog.logAdInfo(ad.getAdInfo().toString());
                return true;
            }
        }
        return false;
    }

    public static boolean showOpenAd(String position) {
        Bundle params = new Bundle();
        params.putString("type", "a8");
        params.putString("sdk_ad_scene", position);
        params.putString("sdk_ad_type", "a8");
        AnalyticsControl.sendThinkingDataEvent("tf_needShow", params);
        AdTypeUtils.AdType type = AdTypeUtils.AdType.ETOpen;
        // Without a hub, getAdByType returns null, so no separate hub check is needed here.
        AdPool pool = getAdByType(type);
        if (pool != null) {
            AdRequestBase ad = pool.getReadyAdOfType(false, type);
            if (ad != null) {
                ad.setScene(position);
                ad.prepare();
                ad.show((Object[]) null);
                AdsLog.logAdInfo(ad.getAdInfo().toString());
                return true;
            }
        }
        return false;
    }

    /**
     * A banner that is showing is shown again with the new argument. Otherwise the current banner
     * is dropped and the next tick loads one. Also turns the banner loop on.
     */
    public static void updatePendingParam(String param) {
        pendingParam = param;
        if (currentAd != null && currentAd.isShowing()) {
            Object[] params = { pendingParam };
            currentAd.show(params);
        } else {
            if (currentAd != null) currentAd.destroy();
            currentAd = null;
        }
        adReady = true;
    }

    public static void pause() {
        if (adHub != null) adHub.pause();
        // Stopping the ticks freezes the banner counter while paused.
        AdTicker.pause();
    }

    public static void resume() {
        if (adHub != null) adHub.resume();
        if (adContainer != null) {
            // Switching to GONE and back to VISIBLE makes the container and its ad views lay out
            // again after resume.
            adContainer.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
        }
        AdTicker.resume();
    }

    public static void onStart() {
        if (adHub != null) adHub.start();
    }

    public static void onStop() {
        if (adHub != null) adHub.stop();
    }

    /**
     * refreshPending, tagsReported, openAdShown, currentAd, adReady, pendingParam and AdSettings
     * survive a reset.
     */
    public static void reset() {
        if (adHub != null) adHub.destroy();
        AdTicker.release();
        session = null;
        adHub = null;
        activity = null;
        adContainer = null;
        initialized = false;
        flowStarted = false;
    }

    public static void releaseAds() {
        // Destroys each pool's current ad but keeps the pools in the hub.
        if (adHub != null)
            for (AdPool pool : adHub.getPools().values()) {
                AdRequestBase ad = pool.getCurrentAd(false);
                if (ad != null) ad.destroy();
            }
    }

    public static void stopAdLoop() {
        if (currentAd != null) currentAd.destroy();
        // Stops the banner loop until updatePendingParam runs again. currentAd keeps its
        // reference.
        adReady = false;
    }

    public static boolean isInterstitialReady() { return isAdReady(AdTypeUtils.AdType.ETInterstitial); }
    public static boolean isRewardVideoReady() { return isAdReady(AdTypeUtils.AdType.ETRewardVideo); }
    public static boolean isBannerReady() { return isAdReady(AdTypeUtils.AdType.ETBanner); }
    public static boolean isOpenAdReady() { return isAdReady(AdTypeUtils.AdType.ETOpen); }
    public static boolean isInGameReady() { return isAdReady(AdTypeUtils.AdType.ETInGame); }
    public static boolean isAdReady(AdTypeUtils.AdType type) {
        boolean ready = adHub != null && adHub.isReady(type);
        // Asking about readiness also requests a load of any format that is not ready.
        if (!ready) refreshAdType(type);
        return ready;
    }

    public static boolean isPersonalAdsAllowed() { return Policy.personalAds(); }
    public static boolean isConsentFormShowing() { return GoogleCMP.isShowForm(); }
    public static void resetConsentForm() { GoogleCMP.resetForm(); }

    public static void setUserAge(boolean adult) { Policy.setUserAge(activity, adult); }

    public static void reportDeviceInfo() {
        // Runs once until a config response succeeds, which clears the flag.
        if (tagsReported) return;
        tagsReported = true;

        final JSONObject params = new JSONObject();
        // Empty values are kept as they are; others are lowercased.
        addTrackingField(params, "os", TextUtils.isEmpty(Tools.getDeviceOS()) ? Tools.getDeviceOS() : Tools.getDeviceOS().toLowerCase());
        addTrackingField(params, "os_ver", TextUtils.isEmpty(Tools.getSysVersion()) ? Tools.getSysVersion() : Tools.getSysVersion().toLowerCase());
        addTrackingField(params, "product", TextUtils.isEmpty(Tools.getPhoneBrand()) ? Tools.getPhoneBrand() : Tools.getPhoneBrand().toLowerCase());
        addTrackingField(params, "device_name", TextUtils.isEmpty(Tools.getPhoneMode()) ? Tools.getPhoneMode() : Tools.getPhoneMode().toLowerCase());
        addTrackingField(params, "lan", TextUtils.isEmpty(Tools.getSystemLanguage()) ? Tools.getSystemLanguage() : Tools.getSystemLanguage().toLowerCase());
        addTrackingField(params, "time_zone", Tools.getCurrentTimeZone());
        addTrackingField(params, "sdk_ver", TextUtils.isEmpty(Tools.getPluginVersion(activity)) ? Tools.getPluginVersion(activity) : Tools.getPluginVersion(activity).toLowerCase());
        addTrackingField(params, "sdk_code", Tools.getPluginVersionCode(activity));
        addTrackingField(params, "distinct", AnalyticsControl.getUserDistinctId(activity));
        addTrackingField(params, "purchase_count", LocalDataManger.getInstance().getPurchaseCount());
        addTrackingField(params, "purchase_sum", Tools.double2float(LocalDataManger.getInstance().getPurchaseSum()));
        addTrackingField(params, "playday", LocalDataManger.getInstance().getPlayDay());

        final JSONArray tags = new JSONArray();
        // On failure, only the SDKConfig tags are sent. On success, every server value becomes a
        // lowercased "key:value" tag. For example, a "data" string of {"lv":[3,""],"vip":true}
        // gives "lv:3" and "vip:true".
        AnalyticsControl.requestTagMessage(activity, false, new OnCallBackDelegate() {
            @Override public void onFailure(int id, String error) {
                try {
                    if (AdSettings.sdkConfig != null && AdSettings.sdkConfig.getTags() != null && AdSettings.sdkConfig.getTags().size() != 0) {
                        for (int i = 0; i < AdSettings.sdkConfig.getTags().size(); i++) tags.put(AdSettings.sdkConfig.getTags().get(i));
                    }
                } catch (Exception e) { e.printStackTrace(); }
                addTrackingField(params, "tags", tags);
                sendRequest(params);
            }
            @Override public void onSuccess(String response) {
                List<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject parent = new JSONObject(response);
                        String data = parent.getString("data");
                        JSONObject obj = new JSONObject(data);
                        Iterator<String> keys = obj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            Object value = obj.get(key);
                            if (value instanceof JSONArray) {
                                JSONArray arr = obj.getJSONArray(key);
                                for (int i = 0; i < arr.length(); i++) {
                                    // Empty entries are skipped.
                                    if (!arr.get(i).equals("") && arr.get(i) != null)
                                        list.add((key + ":" + arr.get(i)).toLowerCase());
                                }
                            } else if (value instanceof String) {
                                if (!TextUtils.isEmpty((String) value))
                                    list.add((key + ":" + value).toLowerCase());
                            } else if (value instanceof Number) {
                                list.add((key + ":" + value).toLowerCase());
                            } else if (value instanceof Boolean) {
                                list.add((key + ":" + value).toLowerCase());
                            }
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                }
                if (AdSettings.sdkConfig != null && AdSettings.sdkConfig.getTags() != null && AdSettings.sdkConfig.getTags().size() != 0) {
                    for (int i = 0; i < AdSettings.sdkConfig.getTags().size(); i++) {
                        // SDKConfig tags are compared as given, not lowercased, so a mixed-case
                        // tag is added next to its lowercase server form.
                        if (!list.contains(AdSettings.sdkConfig.getTags().get(i))) list.add(AdSettings.sdkConfig.getTags().get(i));
                    }
                }
                try {
                    for (int i = 0; i < list.size(); i++) tags.put(list.get(i));
                } catch (Exception e) { e.printStackTrace(); }
                addTrackingField(params, "tags", tags);
                sendRequest(params);
            }
        });
    }

    public static void reportActiveEvents() {
        Bundle bundle = new Bundle();
        bundle.putString("GDPR_Consent", String.valueOf(Policy.personalAds()));
        AnalyticsControl.sendFirebaseEvent("tf_active", bundle);
        AnalyticsControl.sendThinkingDataEvent("active", bundle);

        // The same bundle is reused, so this event also carries GDPR_Consent.
        bundle.putString("userGroup", LocalDataManger.getInstance().getGroupA());
        AnalyticsControl.sendFacebookEvent("active", bundle);

        JSONObject props = new JSONObject();
        try {
            props.put("sdk_group_a", LocalDataManger.getInstance().getGroupA());
            props.put("sdk_group_c", LocalDataManger.getInstance().getGroupC());
        } catch (Exception e) { e.printStackTrace(); }
        AnalyticsControl.setUserProperties(activity, props);

        // The stored flag limits these events to the first tracked run.
        if (LocalDataManger.getInstance().isFirstTracking()) {
            LocalDataManger.getInstance().setFirstTracking(false);
            Bundle b2 = new Bundle();
            b2.putString("GDPR_Consent", String.valueOf(Policy.personalAds()));
            AnalyticsControl.sendThinkingDataEvent("activeOnce", b2);
            AnalyticsControl.sendFirebaseEvent("tf_activeOnce", null);
        }

        UAEventTools.getInstance().sessionstart();
        LocalDataManger.getInstance().saveLocalConfig(activity);
    }

    public static int getBannerHeight() {
        if (activity == null) return 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        float density = activity.getResources().getDisplayMetrics().density;
        // The smaller screen side in dp. For example, 1080x2340 px at density 2.75 gives 392 and
        // 850, so 392.
        int width = Math.min((int)(display.getWidth() / density), (int)(display.getHeight() / density));

        if (AdSettings.sdkConfig.isAdaptiveBanner()) {
            // Never below 50 dp. The result is in pixels.
            int height = Math.max(AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(activity, width).getHeight(), 50);
            return (int)(height * density);
        } else {
            // For example, 50 dp at density 2.75 is 137.5, truncated to 137 px.
            return (int)(50.0f * density);
        }
    }

    public static String getSessionName() { return session != null ? session.getName() : ""; }
    public static AdStatus getAdStatus() { return session == null ? new AdStatus() : session.getAdStatus(); }

    public static void addTrackingField(JSONObject params, String key, Object value) {
        putJsonValue(params, key, value);
    }

    /**
     * A failed put is swallowed, and the field is simply left out.
     */
    public static void putJsonValue(JSONObject params, String key, Object value) {
        try {
            params.put(key, value);
        } catch (Exception e) {}
    }

    public static void sendRequest(JSONObject params) { postConfigRequest(params); }

    public static void postConfigRequest(JSONObject params) {
        String url = Tools.getConfigUrl(activity, "url_ad");
        // The debug URL replaces the normal one.
        if (AdSettings.sdkConfig.isDebug()) url = Tools.getConfigUrl(activity, "url_ad_debug");

        final String pushUrl = url;
        AdsLog.logRequestUrl(NetWorkHelper.log1(pushUrl));

        NetWorkHelper.makeHttpPostRequest(activity, NetWorkHelper.log1(pushUrl), params, new NetWorkListener() {
            @Override
            public void onRequestFailed(int code, String errorMessage) {
                if (getSession() != null) {
                    // On failure the cached or default config is applied, then the handshake takes
                    // its step.
                    getSession().loadCachedConfig();
                    // 请求失败，使用本地缓存配置作为 fallback
                    AdsLog.logCachedConfig(LocalDataManger.getInstance().readAdConfig(getActivity()));
                    if (refreshPending) { refreshAds(); refreshPending = false; } else refreshPending = true;
                }
            }
            @Override
            public void onRequestSuccess(String response) {
                // Allows device info to be reported again.
                setTagsReported(false);
                try {
                    JSONObject root = new JSONObject(response);
                    // All three parts are read before anything is applied, so a missing part
                    // changes nothing and the cached config is used instead.
                    JSONObject primaryConfig = root.getJSONObject(NetWorkHelper.log1(""));
                    AdsLog.logConfig(primaryConfig.toString());
                    JSONObject secondaryConfig = root.getJSONObject(NetWorkHelper.log1(""));
                    String configValue = root.getString(NetWorkHelper.log1(""));
                    if (getSession() != null) {
                        getSession().applyPrimaryConfig(primaryConfig, false);
                        getSession().applySecondaryConfig(secondaryConfig);
                        getSession().applyConfigValue(configValue);
                        getSession().applyResponse(root);
                        // The whole text is saved only after every part was applied.
                        getSession().saveResponse(response);
                    }
                    if (refreshPending) { refreshAds(); refreshPending = false; } else refreshPending = true;
                } catch (Exception e) {
                    if (getSession() != null) {
                        getSession().loadCachedConfig();
                        if (refreshPending) { refreshAds(); refreshPending = false; } else refreshPending = true;
                    }
                }
            }
        });
    }

    public static AdPool getAdByType(AdTypeUtils.AdType type) {
        if (getAdHub() == null) return null;
        AdPool pool = getAdHub().getPool(type);
        // A missing pool triggers a load request, and null is returned.
        if (pool == null) refreshAdType(type);
        return pool;
    }

    public static void showTestPattern() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override public void run() {
                // Checked on the UI thread when the runnable runs.
                if (AdSettings.sdkConfig.isTestMode()) {
                    Toast.makeText(getActivity(), "Test Pattern", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public static void notifyRewardListener(AdState state) {
        RewardedVideoListener listener = AdSettings.sdkConfig.getRewardedVideoListener();
        if (listener == null) return;
        // Only these three states reach the listener; other states do nothing.
        switch (state) {
            case READY:
                listener.rewardedVideoReady();
                break;
            case COMPLETED:
                listener.rewaredVideoCompleted();
                break;
            case FAILED:
                listener.rewardVideoFailed();
                break;
        }
    }

    /**
     * Returns the value just set.
     */
    public static boolean setTagsReported(boolean val) { return tagsReported = val; }
}
