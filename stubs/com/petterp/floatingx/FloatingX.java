// Stand-in for the FloatingX floating-window library: init is logged (nothing is configured to float).
package com.petterp.floatingx;

import android.util.Log;

public class FloatingX {

    public static void init() {
        Log.i("FloatingX", "init");
    }
}
