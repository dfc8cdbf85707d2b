// Stand-in for the maker's Google Play billing library (no Play Store or pay server here): purchases are cancelled and
// nothing is owned, unless a test's own call sets a paid result; a paid purchase is owned until it is consumed.
package com.framework.pay;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePay {

    private static final String TAG = "GooglePay";

    private static OnPayListener listener;
    private static String paidResult;
    private static String serverData;
    private static final List<String> owned = new CopyOnWriteArrayList<String>();

    // A test's own call: the purchase data (JSON with "orderId") the store answers for purchases; null (default)
    // cancels them.
    public static void setPaidResult(String result) {
        paidResult = result;
    }

    // A test's own call: the configuration the pay server answers; null (default) fails the request.
    public static void setServerData(String data) {
        serverData = data;
    }

    public static void initPaySDK(Activity activity) {
        Log.i(TAG, "initPaySDK");
    }

    public static void useCnServer() {
        Log.i(TAG, "useCnServer");
    }

    public static void setPayListener(OnPayListener payListener) {
        listener = payListener;
    }

    public static void requestServerData() {
        if (listener == null) return;
        if (serverData != null) {
            listener.onSeverConfigDataSuccess(serverData);
        } else {
            listener.onSeverConfigDataFailed("pay server not reachable", "-1");
        }
    }

    public static void payForProductWithId(String productId, String sku) {
        Log.i(TAG, "payForProductWithId " + productId + " " + sku);
        if (listener == null) return;
        if (paidResult != null) {
            owned.add(paidResult);
            listener.onPaySuccess(paidResult);
        } else {
            listener.onPayCancel();
        }
    }

    public static void queryOwnedProducts() {
        if (listener != null) {
            listener.onQueryOwnedProducts(new ArrayList<String>(owned));
        }
    }

    // Answers the ids asked for; without the store there are no local prices.
    public static void requestGoogleProducts(List<Product> products, String groupIndex) {
        Log.i(TAG, "requestGoogleProducts " + groupIndex);
        if (listener == null) return;
        ArrayList<String> ids = new ArrayList<String>();
        for (Product p : products) {
            ids.add(p.getProductId());
        }
        listener.onRequestProducts(ids);
    }

    public static void consumePurchase(String orderId) {
        Log.i(TAG, "consumePurchase " + orderId);
        for (String purchase : owned) {
            try {
                if (new JSONObject(purchase).optString("orderId").equals(orderId)) owned.remove(purchase);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean supportSubs() {
        return false;
    }

    public static void destroy() {
        Log.i(TAG, "destroy");
    }
}
