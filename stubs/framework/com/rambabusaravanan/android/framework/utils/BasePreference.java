/*
 * Stand-in for the maker's framework library, which is neither served nor fetched: a small
 * replacement written from this app's callers alone.
 */
package com.rambabusaravanan.android.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Strings and ints kept in the app's default SharedPreferences.
 */
public class BasePreference {

    private final SharedPreferences preferences;

    private BasePreference(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static BasePreference getInstance(Context context) {
        return new BasePreference(context);
    }

    /**
     * Null when the key was never put.
     */
    public String get(String key) {
        return preferences.getString(key, null);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
