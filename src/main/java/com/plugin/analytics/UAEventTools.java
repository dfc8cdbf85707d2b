package com.plugin.analytics;

import android.content.Context;
import android.util.Log;

public class UAEventTools {
    private static UAEventTools instance;

    public Context mContext;

    public static synchronized UAEventTools getInstance() {
        if (instance == null) instance = new UAEventTools();
        return instance;
    }

    public void sessionstart() {
        Log.i("UAEventTools", "sessionstart");
    }
}
