package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.adControler.utils.AdTypeUtils;

/**
 * Open-ad handler; closing an open ad clears the SDK ready flag and asks the manager to refresh the
 * open ad type.
 */
public class OpenAdHandler extends BaseAdHandler {
    public OpenAdHandler(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    @Override
    public void callOnClosed() {
        sdkReady = false;
        AdsManager.refreshAdType(AdTypeUtils.AdType.ETOpen);
    }

    @Override
    public String getTypeCode() {
        return "a8";
    }

    @Override
    public String getTypeName() {
        return "open";
    }
}
