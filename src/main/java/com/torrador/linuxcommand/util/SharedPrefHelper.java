/*
 * Thin wrapper over one private-mode SharedPreferences file chosen by name; every helper that
 * passes the same name sees the same values.
 */
package com.torrador.linuxcommand.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefHelper {
    private SharedPreferences sharedPreferences;

    public SharedPrefHelper(Context context, String sharedPrefName) {
        sharedPreferences = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Missing keys return the given default.
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        // apply writes to disk in the background but updates memory at once, so a get right after
        // a set returns the new value.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public void setInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
