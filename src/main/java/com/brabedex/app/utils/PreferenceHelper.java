package com.brabedex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app (user, subscription and configuration keys) in one private
 * SharedPreferences file. Writes are applied at once to the in-memory copy, so a read right
 * after a write sees the new value.
 */
public class PreferenceHelper {

    private static final String PREFS_NAME = "app_prefs";

    private final SharedPreferences prefs;

    public PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never stored (callers test for null, e.g. for a missing
     * user id).
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Returns 0 when the key was never stored.
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Returns false when the key was never stored, so LOGGED and the mandatory-login flag start
     * out off.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
