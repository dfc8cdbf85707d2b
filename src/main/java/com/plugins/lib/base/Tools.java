/*
 * Static helpers: backend URLs loaded once from a classpath properties file, density conversion
 * and display size, the app icon as a bitmap, an MD5 fingerprint of the signing certificate, a
 * user id in the plugins_lib_tools preferences, and device, locale and package-version readings.
 * The only shared state is the lazily loaded Properties, filled under the class lock on the first
 * getConfigUrl call.
 */
package com.plugins.lib.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class Tools {
    private static final String PREFS = "plugins_lib_tools";
    private static final String CONFIG_FILE = "ad_config.properties";
    /**
     * Created before loading and never reloaded. A missing or unreadable file leaves it empty for
     * good, and every key then answers "".
     */
    private static Properties configUrls;

    public static class WindowSize {
        public int width;
        public int height;
    }

    // Backend URLs ship with the main code in the Java resource ad_config.properties (keys url_ad, url_ad_debug, url_tag).
    public static synchronized String getConfigUrl(Context context, String key) {
        if (configUrls == null) {
            configUrls = new Properties();
            try {
                InputStream in = Tools.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
                if (in != null) {
                    configUrls.load(in);
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return configUrls.getProperty(key, "");
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5 =
        // 28.0, giving 28 where plain truncation gives 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static WindowSize getWindowSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowSize size = new WindowSize();
        size.width = dm.widthPixels;
        size.height = dm.heightPixels;
        return size;
    }

    /**
     * A BitmapDrawable's own bitmap is returned as it is. Any other drawable is drawn into a new
     * ARGB_8888 bitmap at its intrinsic size, and the result is null when the drawable reports no
     * intrinsic size, as a plain colour does.
     */
    public static Bitmap getIconBitmap(Context context) {
        Drawable icon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        if (icon instanceof BitmapDrawable) return ((BitmapDrawable) icon).getBitmap();
        int w = icon.getIntrinsicWidth();
        int h = icon.getIntrinsicHeight();
        if (w <= 0 || h <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, w, h);
        icon.draw(canvas);
        return bitmap;
    }

    // MD5 of the first signing certificate, lower-case hex; "" when it cannot be read.
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) return "";
            // Only the first certificate is hashed, so with several signers the result depends on
            // the order the package manager reports.
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            // %02x keeps leading zeros, so each byte becomes two characters and the result is 32
            // characters. A negative byte such as -1 prints as ff, because Formatter adds 256 for
            // Byte values.
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads plugins_lib_tools, not AnalyticsControl's plugin_analytics, so only Tools.setUserId
     * affects what this returns.
     */
    public static String getUserId(Context context) {
        return new SharedPreferencesUtils(context, PREFS).get("user_id", "");
    }

    public static void setUserId(Context context, String userId) {
        new SharedPreferencesUtils(context, PREFS).put("user_id", userId).apply();
    }

    public static String getDeviceOS() {
        return "Android";
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneMode() {
        return Build.MODEL;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    // e.g. "GMT+08:00"
    public static String getCurrentTimeZone() {
        // false selects the standard-time name, so daylight saving is ignored even while it is in
        // effect.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * Reads the host package's versionName, which may be null; "" when the package lookup fails.
     */
    public static String getPluginVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The int versionCode of the host package; 0 when the lookup fails.
     */
    public static int getPluginVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static float double2float(double value) {
        // Narrows to float, which keeps about 7 significant digits: 0.1 becomes 0.100000001490116…
        // when widened back to double.
        return (float) value;
    }
}
