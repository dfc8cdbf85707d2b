package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

/** OpenAdAdapterBase under other member names: getTypeCode is the format code, getTypeName its type. */
public abstract class BaseAdHandler extends OpenAdAdapterBase {
    public BaseAdHandler(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    /**
     * Maps the base names onto this class's names, so subclasses implement only getTypeCode and
     * getTypeName.
     */
    @Override
    public String getAdCode() {
        return getTypeCode();
    }

    @Override
    public String getAdType() {
        return getTypeName();
    }

    public abstract String getTypeName();

    public abstract String getTypeCode();
}
