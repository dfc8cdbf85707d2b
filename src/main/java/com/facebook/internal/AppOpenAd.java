/*
 * App-open ad adapter built on OpenAdAdapterBase that reports code "a8" and type "open". On close
 * it clears ready and asks AdsManager to refresh the ETOpen ad type, without calling the base
 * notifyClosed.
 */
package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.adControler.utils.AdTypeUtils;

public class AppOpenAd extends OpenAdAdapterBase {


    public AppOpenAd(Activity activity, RelativeLayout adContainer) {
        super(activity, adContainer);
    }

    @Override
    public void notifyClosed() {
        ready = false;
        AdsManager.refreshAdType(AdTypeUtils.AdType.ETOpen);
    }


    @Override
    public String getAdCode() {
        return "a8";
    }

    @Override
    public String getAdType() {
        return "open";
    }

}
