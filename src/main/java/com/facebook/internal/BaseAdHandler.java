package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

/** OpenAdAdapterBase under other member names: getTypeName is the format code, getTypeCode its type. */
public abstract class BaseAdHandler extends OpenAdAdapterBase {
    public BaseAdHandler(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    @Override
    public String getAdCode() {
        return getTypeName();
    }

    @Override
    public String getAdType() {
        return getTypeCode();
    }

    public abstract String getTypeName();

    public abstract String getTypeCode();
}
