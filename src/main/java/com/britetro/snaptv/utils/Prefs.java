package com.britetro.snaptv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

/**
 * Static access to the "user_info" preferences. SplashScreen opens them and sets preferences and
 * editor before any other use. A missing string reads as "".
 */
public class Prefs {

    /**
     * Null until SplashScreen sets them, so any earlier call throws NullPointerException.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public static String getString(String key) {
        // A key written with put(boolean) or put(int) makes this throw ClassCastException.
        return preferences.getString(key, "");
    }

    public static String get(String key) {
        return getString(key);
    }

    /**
     * A null value removes the key.
     */
    public static void put(String key, String value) {
        // apply writes to disk in the background. The new value is readable at once.
        editor.putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public static void setString(String key, String value) {
        put(key, value);
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates: 1.5 dp at density 1.5 gives 2.25, returned as 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
