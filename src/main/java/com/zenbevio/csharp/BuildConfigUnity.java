package com.zenbevio.csharp;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Build settings read at start: a debuggable build is the test package.
 */
public class BuildConfigUnity {

    /**
     * false until init runs, so earlier callers see a non-test build.
     */
    private static boolean pkgTest = false;

    public static void init(Context context) {
        pkgTest = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isPkgTest() {
        return pkgTest;
    }
}
