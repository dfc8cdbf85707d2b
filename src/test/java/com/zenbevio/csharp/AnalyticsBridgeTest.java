/*
 * Checks that AnalyticsBridge's static calls reach the analytics SDKs by reading the info lines
 * each SDK logs under its own tag through AnalyticsPayKit.logs. Each test first launches
 * GameActivity with AnalyticsPayKit.launch, with a deep link as intent data where one is needed.
 * Calls that run on the task thread are waited for with AnalyticsPayKit.await, and the
 * conversion-data test feeds AppsFlyer's conversion callback directly.
 */
package com.zenbevio.csharp;

import com.appsflyer.AppsFlyerLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.zenbevio.csharp.AnalyticsPayKit.await;
import static com.zenbevio.csharp.AnalyticsPayKit.launch;
import static com.zenbevio.csharp.AnalyticsPayKit.logs;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {

    @Test
    public void eventsPropertiesAccountAndDeepLinkReachTheSdks() {
        launch("solitaire://open/level/3");
        AnalyticsBridge.setAccount("u42", false);
        AnalyticsBridge.setUserProperty("tier", "gold");
        AnalyticsBridge.sendAdSenseButtonClick("unit1", "shop");
        AnalyticsBridge.logPurchaseEvent(4.99f, "USD", "coins");

        assertEquals("solitaire://open/level/3", AnalyticsBridge.getDeeplink());
        assertEquals("u42", AnalyticsBridge.getUserId());
        // The first ThinkingAnalytics line is the instance created at launch. The login line
        // follows setAccount, user_set carries the property as a JSON object, and the button click
        // becomes a track event with ad_unit_id and ad_placement keys.
        assertEquals(asList("sharedInstance local-project http://127.0.0.1:8765/thinking", "login u42",
                "user_set {\"tier\":\"gold\"}", "track ad_sense_button_click {\"ad_unit_id\":\"unit1\",\"ad_placement\":\"shop\"}"),
                logs("ThinkingAnalyticsSDK"));
        assertEquals(asList("logPurchase 4.99 USD Bundle[{fb_content_id=coins}]"), logs("AppEventsLogger"));
        // Adjust has only the onResume line from the launch, so none of the calls above adds an
        // Adjust line.
        assertEquals(asList("onResume"), logs("Adjust"));
    }

    @Test
    public void jsonBecomesTextParametersWithoutTimedAndMalformedJsonIsStillSent() {
        launch(null);
        AnalyticsBridge.sendAppsFlyerEvent("win", "{\"level\":5,\"timed\":\"true\"}");
        AnalyticsBridge.sendFirebaseEvent("win", "{\"timed\":\"false\"}");
        AnalyticsBridge.sendFacebookEvent("win", "{\"level\":5, bad");

        // The number 5 arrives as the text "5", and the timed key is not among the AppsFlyer
        // parameters.
        assertTrue(logs("AppsFlyerLib").contains("logEvent win {\"level\":\"5\"}"));
        assertTrue(logs("Adjust").contains("trackEvent win"));
        // For Firebase, timed=false stays in the bundle.
        assertEquals(asList("logEvent win Bundle[{timed=false}]"), logs("FirebaseAnalytics"));
        // The malformed JSON still produces a Facebook event, with an empty bundle.
        assertEquals(asList("logEvent win Bundle[{}]"), logs("AppEventsLogger"));
    }

    @Test
    public void taskThreadRunsEventsAndPublicPropertiesInOrder() throws InterruptedException {
        launch(null);
        AnalyticsBridge.setPublicProperties("{\"vip\":1}");
        AnalyticsBridge.onEvent("win", "{\"level\":5}");
        AnalyticsBridge.clearPublicProperty("vip");
        AnalyticsBridge.clearPublicProperties();
        AnalyticsBridge.onEvent("lose", "bad");

        // Waits for the last track because these calls run on the task thread. subList(1, …) skips
        // the sharedInstance line from launch; the rest shows the five calls ran in the order they
        // were queued, and the text "bad" is tracked with null properties.
        List<String> log = await("ThinkingAnalyticsSDK", "track lose null");
        assertEquals(asList("setSuperProperties {\"vip\":1}", "track win {\"level\":5}", "unsetSuperProperty vip",
                "clearSuperProperties", "track lose null"), log.subList(1, log.size()));
    }

    @Test
    public void distinctIdIsKeptAcrossStarts() {
        launch(null);
        String id = AnalyticsBridge.getUserDistinctId();
        launch(null);
        // The id has 36 characters, and the second launch returns the same id instead of a new
        // one.
        assertEquals(36, id.length());
        assertEquals(id, AnalyticsBridge.getUserDistinctId());
    }

    @Test
    public void conversionDataIsEmptyBeforeItArrivesAndJsonAfter() {
        launch(null);
        // Before AppsFlyer delivers conversion data, getConversionData gives an empty string, not
        // null; after delivery the map comes back as JSON.
        assertEquals("", AdsBridge.getConversionData());
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("is_first_launch", true);
        AppsFlyerLib.getInstance().deliverConversionData(data);
        assertEquals("{\"is_first_launch\":true}", AdsBridge.getConversionData());
    }
}
