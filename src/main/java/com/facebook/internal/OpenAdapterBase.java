package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

/** OpenAdAdapterBase under other member names: getCode is the format code, getTypeName its type. */
public abstract class OpenAdapterBase extends OpenAdAdapterBase {
    public OpenAdapterBase(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    @Override
    public String getAdCode() {
        return getCode();
    }

    @Override
    public String getAdType() {
        return getTypeName();
    }

    public abstract String getCode();

    public abstract String getTypeName();
}
