/*
 * Static bridge between the game's script side and the GooglePay library; every library callback
 * is forwarded through LuaHelper.callSDKMethod under a fixed event name. initPaySdk runs at
 * activity creation, and setPayLisenter must be called before any events are delivered. The
 * listener caches the server config and product list strings that getPayConfig and
 * getMoneyLocalData return later. getShopMoneyLocal turns a JSON request into Product objects for
 * a Google product lookup, whose answer arrives through onRequestProducts. Purchases,
 * owned-product queries and consumption are passed straight to GooglePay.
 */
package com.zenbevio.csharp;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.framework.pay.GooglePay;
import com.framework.pay.OnPayListener;
import com.framework.pay.Product;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayBridge {

    public static int payListenerFuncId = -1;

    public static String resultData = "";

    /**
     * Holds the last string from onRequestProducts; empty until that callback fires.
     */
    public static String localMoneyStr = "";

    /**
     * Holds the last data from onSeverConfigDataSuccess; empty until then.
     */
    public static String serverConfig = "";

    //初始化谷歌支付
    public static void initPaySdk(final Activity activity) {
        // For test packages the CN server is selected before the SDK is initialized.
        if (BuildConfigUnity.isPkgTest()) {
            useCnServer();
        }
        GooglePay.initPaySDK(activity);
    }

    public static String getPayConfig() {
        return serverConfig;
    }

    public static void requestConfigData() {
        GooglePay.requestServerData();
    }

    public static void destroy() {
        GooglePay.destroy();
    }

    //中国服务器支付请求地址
    public static void useCnServer() {
        GooglePay.useCnServer();
    }

    /* 商品购买 */
    public static void purchaseProductWithIndentifier(String productId, boolean consumable, String shopId,
                                                      String sku, float price, float usd_price) {
        // Only productId and sku are passed on; an exception thrown here is discarded, so this
        // path sends no failure event.
        try {
            GooglePay.payForProductWithId(productId, sku);
        } catch (Exception ignore) {
        }
    }

    //查询已支付订单
    public static void searchAllProduct() {
        // Each call queries on a new thread; results come back through onQueryOwnedProducts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GooglePay.queryOwnedProducts();
            }
        }).start();
    }

    public static void setPayLisenter() {
        GooglePay.setPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String result) {
                //返回支付成功信息
                LuaHelper.callSDKMethod("onPurchaseComplete", result);
            }

            @Override
            public void onPayFailed(String errorCode) {
                //返回支付失败信息
                LuaHelper.callSDKMethod("onPurchaseFail", errorCode);
            }

            @Override
            public void onPayCancel() {
                //支付取消
                LuaHelper.callSDKMethod("onPurchaseCancel", "");
            }

            @Override
            public void onSeverConfigDataFailed(String msg, String errorCode) {
                //服务器请求数据失败
                LuaHelper.callSDKMethod("onPurchaseConfigDataFailed", errorCode);
            }

            @Override
            public void onSeverConfigDataSuccess(String data) {
                //服务器请求数据成功
                serverConfig = data;
                LuaHelper.callSDKMethod("onPurchaseConfigDataSucess", serverConfig);
            }

            @Override
            public void onRequestProducts(ArrayList products) {
                //返回谷歌配置商店的商品信息
                String result = products.toString();
                Log.i("SDKPay", "onRequestProducts result: "+result);
                localMoneyStr = result;
                LuaHelper.callSDKMethod("onRequestProductsComplete", result);
            }

            @Override
            public void onOrderUploadedFailed() {
                //订单信息上传失败
                LuaHelper.callSDKMethod("onOrderUploadedFailed", "");
            }

            @Override
            public void onOrderUploaded() {
                //订单信息上传成功
                LuaHelper.callSDKMethod("onOrderUploaded", "");
            }

            @Override
            public void onQueryOwnedProducts(ArrayList<String> result) {
                //查询到已支付商品
                if (result != null && !result.isEmpty()) {
                    LuaHelper.callSDKMethod("onSearchProduct", result.toString());
                }
            }
        });
    }

    /**
     * Expects JSON such as
     * {"groupIndex":"g1","productList":[{"name":..,"shopItemId":..,"productId":..,"consumable":..,"price_usd":0.99}]}.
     * Each array entry becomes one Product, in order. A missing key or a bad type throws
     * JSONException, which is printed, and then nothing is requested.
     */
    public static void getShopMoneyLocal(String result) {
        try {
            Log.i("SDKPay", "getShopMoneyLocal requestData: "+result);
            List<Product> productList = new LinkedList<>();
            JSONObject jsonObjectTmp = new JSONObject(result);
            String groupIndex = jsonObjectTmp.getString("groupIndex");
            if(groupIndex == null){
                groupIndex = "local";
            }
            JSONArray jsonArray = jsonObjectTmp.getJSONArray("productList");
            if (jsonArray != null){
                for (int i = 0 ; i < jsonArray.length(); i ++){
                    JSONObject jsonObjectTmpChild = jsonArray.getJSONObject(i);
                    // consumable is read as a string, and price_usd as a double such as 0.99.
                    Product product = new Product(jsonObjectTmpChild.getString("name"),jsonObjectTmpChild.getString("shopItemId"), jsonObjectTmpChild.getString("productId"),jsonObjectTmpChild.getString("consumable"),jsonObjectTmpChild.getDouble("price_usd"));
                    productList.add(product);
                }
            }
            GooglePay.requestGoogleProducts(productList, groupIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getMoneyLocalData(){
        return localMoneyStr;
    }

    //当付款成功后调用该函数
    public static void setPayProcessComplete(String orderId, boolean IsShopItemInfoFound) {
        // Only orderId is used to consume the purchase.
        GooglePay.consumePurchase(orderId);
    }

    public static boolean supportSubs(){
        return GooglePay.supportSubs();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
