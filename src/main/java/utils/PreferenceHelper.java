/*
 * Static get and put helpers over one private SharedPreferences file named healthy, fetched
 * through MyApp.instance on every call, so MyApp.instance must be set before any of them runs.
 * Puts use apply(), which updates memory at once and writes to disk in the background.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvavan.tec.app.MyApp;

/**
 * The app's settings, in the SharedPreferences of MyApp.instance.
 */
public final class PreferenceHelper {
    public static SharedPreferences preferences() {
        return MyApp.instance.getSharedPreferences("healthy", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /**
     * getLong and getInt take no default: a missing key reads as 0, which LocationUtils.isLoggedIn
     * treats as no user.
     */
    public static long getLong(String key) {
        return preferences().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
