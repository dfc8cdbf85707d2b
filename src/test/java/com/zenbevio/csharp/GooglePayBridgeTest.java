/*
 * Checks GooglePayBridge against GooglePay, whose paid result and server data the tests set before
 * calls to steer the outcome. Messages to the game are read from the Unity log as SDKManager
 * method calls built by AnalyticsPayKit.toGame. The application's debuggable flag decides whether
 * the GooglePay log shows useCnServer. The @After method resets both GooglePay values because they
 * are static and would otherwise carry into the next test.
 */
package com.zenbevio.csharp;

import android.content.pm.ApplicationInfo;

import com.framework.pay.GooglePay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.zenbevio.csharp.AnalyticsPayKit.await;
import static com.zenbevio.csharp.AnalyticsPayKit.launch;
import static com.zenbevio.csharp.AnalyticsPayKit.logs;
import static com.zenbevio.csharp.AnalyticsPayKit.toGame;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GooglePayBridgeTest {

    /**
     * The shared tail of a product-list request; each call adds its own opening, with or without a
     * groupIndex.
     */
    private static final String PRODUCTS = "\"productList\":[{\"name\":\"Coins\",\"shopItemId\":\"1\","
            + "\"productId\":\"coins_100\",\"consumable\":\"true\",\"price_usd\":0.99}]}";

    @After
    public void unpaid() {
        GooglePay.setPaidResult(null);
        GooglePay.setServerData(null);
    }

    @Test
    public void productsAndServerConfigReachTheGame() {
        launch(null);
        GooglePayBridge.setPayLisenter();
        GooglePayBridge.getShopMoneyLocal("{\"groupIndex\":\"g1\"," + PRODUCTS);
        // Without groupIndex no second onRequestProductsComplete follows, since the assertion
        // below lists only one.
        GooglePayBridge.getShopMoneyLocal("{" + PRODUCTS);
        // With no server data set the game gets onPurchaseConfigDataFailed with -1; after
        // setServerData the same call reports success with the data.
        GooglePayBridge.requestConfigData();
        GooglePay.setServerData("{\"sale\":1}");
        GooglePayBridge.requestConfigData();

        assertEquals(asList(toGame("onRequestProductsComplete", "[coins_100]"), toGame("onPurchaseConfigDataFailed", "-1"),
                toGame("onPurchaseConfigDataSucess", "{\"sale\":1}")), logs("Unity"));
        assertEquals("[coins_100]", GooglePayBridge.getMoneyLocalData());
        assertEquals("{\"sale\":1}", GooglePayBridge.getPayConfig());
        assertFalse(GooglePayBridge.supportSubs());
        assertFalse(logs("GooglePay").contains("useCnServer"));
    }

    @Test
    public void purchaseIsCancelledUnpaidAndOwnedUntilConsumedWhenPaid() throws InterruptedException {
        launch(null);
        GooglePayBridge.setPayLisenter();
        // No paid result is set yet, so this purchase ends in onPurchaseCancel with an empty
        // argument.
        GooglePayBridge.purchaseProductWithIndentifier("coins_100", true, "1", "coins_100", 0.99f, 0.99f);
        GooglePay.setPaidResult("{\"orderId\":\"GPA.1\"}");
        GooglePayBridge.purchaseProductWithIndentifier("coins_100", true, "1", "coins_100", 0.99f, 0.99f);
        GooglePayBridge.searchAllProduct();
        // searchAllProduct answers on a background thread, so the test waits for its message
        // before consuming GPA.1.
        await("Unity", toGame("onSearchProduct", "[{\"orderId\":\"GPA.1\"}]"));
        // Once GPA.1 is marked complete it no longer shows up in the next search, which lists only
        // GPA.2.
        GooglePayBridge.setPayProcessComplete("GPA.1", true);
        GooglePay.setPaidResult("{\"orderId\":\"GPA.2\"}");
        GooglePayBridge.purchaseProductWithIndentifier("coins_100", true, "1", "coins_100", 0.99f, 0.99f);
        GooglePayBridge.searchAllProduct();

        assertEquals(asList(toGame("onPurchaseCancel", ""), toGame("onPurchaseComplete", "{\"orderId\":\"GPA.1\"}"),
                toGame("onSearchProduct", "[{\"orderId\":\"GPA.1\"}]"), toGame("onPurchaseComplete", "{\"orderId\":\"GPA.2\"}"),
                toGame("onSearchProduct", "[{\"orderId\":\"GPA.2\"}]")),
                await("Unity", toGame("onSearchProduct", "[{\"orderId\":\"GPA.2\"}]")));
    }

    @Test
    public void testPackageUsesTheCnServer() {
        // The flag is set before launch because the server choice is logged during launch.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        launch(null);
        assertTrue(logs("GooglePay").contains("useCnServer"));
    }
}
