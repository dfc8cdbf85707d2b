package com.custom.policy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's consent to personalised ads, kept in SharedPreferences. Personalised ads are allowed
 * until the user turns them off or is set as not adult.
 */
public class Policy {
    private static final String PREFS = "custom_policy";
    private static final String KEY_PERSONALIZED = "personalized_ads";
    private static final String KEY_ADULT = "user_adult";

    private static Context context;
    private static boolean personalized = true;
    private static boolean adult = true;

    /** Reads the stored choices; AdControler calls it before the ads start. */
    public static void init(Context ctx) {
        // The application context is kept so this static field never holds on to an activity.
        context = ctx.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // With nothing stored, both choices default to true.
        personalized = sp.getBoolean(KEY_PERSONALIZED, true);
        adult = sp.getBoolean(KEY_ADULT, true);
    }

    public static boolean personalAds() {
        // Both must hold: a user set as not adult gets no personalised ads whatever the
        // personalised choice.
        return personalized && adult;
    }

    public static void setPersonalizedAds(boolean isPersonalized) {
        personalized = isPersonalized;
        save(KEY_PERSONALIZED, isPersonalized);
    }

    public static void setUserAge(Activity activity, boolean isAdult) {
        // Lets the age be saved even when init has not run yet.
        if (context == null && activity != null) context = activity.getApplicationContext();
        adult = isAdult;
        save(KEY_ADULT, isAdult);
    }

    private static void save(String key, boolean value) {
        // With no context the value lives in memory only and is lost on restart.
        if (context == null) return;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
