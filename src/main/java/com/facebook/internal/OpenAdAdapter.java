/*
 * Open-ad adapter that reports code "a8" and type name "open".
 */
package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.adControler.utils.AdTypeUtils;

public class OpenAdAdapter extends OpenAdapterBase {
    public OpenAdAdapter(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }
    /**
     * Does not call the base close; it clears ready and asks AdsManager to refresh the ETOpen ad
     * type.
     */
    @Override
    public void notifyAdClosed() {
        ready = false;
        AdsManager.refreshAdType(AdTypeUtils.AdType.ETOpen);
    }

    @Override
    public String getCode() {
        return "a8";
    }
    @Override
    public String getTypeName() {
        return "open";
    }

}
