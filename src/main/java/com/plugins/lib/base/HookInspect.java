package com.plugins.lib.base;

import android.content.Context;
import android.content.pm.PackageManager;

public class HookInspect {
    private static final String[] HOOK_CLASSES = {"de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS"};
    private static final String[] HOOK_PACKAGES = {"de.robv.android.xposed.installer", "com.saurik.substrate"};

    // Hooked = a hook framework (Xposed, Substrate) is loaded in this process or installed on the device.
    public static boolean isHooked(Context context) {
        // The first class that resolves returns true, so the package checks below run only when no
        // listed class is loadable.
        for (String name : HOOK_CLASSES) {
            try {
                Class.forName(name);
                return true;
            } catch (ClassNotFoundException e) {
                // not loaded
            }
        }
        PackageManager pm = context.getPackageManager();
        for (String pkg : HOOK_PACKAGES) {
            try {
                // Flags 0 is enough because only the package's presence matters; a missing package
                // throws and moves on to the next name.
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
