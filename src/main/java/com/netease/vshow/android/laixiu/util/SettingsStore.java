/*
 * Lazily created singleton around one SharedPreferences; getInstance is synchronized so only one
 * instance exists. init binds the preferences once, and later calls are ignored whatever context
 * they pass.
 */
package com.netease.vshow.android.laixiu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preference store (file "laixiu_settings"). Like UserPrefs it is opened by init from
 * the first screen that starts; until then reads return defaults and writes are dropped.
 */
public class SettingsStore {
    private static SettingsStore instance;
    private SharedPreferences prefs;

    private SettingsStore() {
    }

    public static synchronized SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    public void init(Context context) {
        if (prefs == null) {
            // The application context is used so the store does not hold on to the screen that
            // called init.
            prefs = context.getApplicationContext().getSharedPreferences("laixiu_settings", Context.MODE_PRIVATE);
        }
    }

    public long getLong(String key, long defValue) {
        return prefs != null ? prefs.getLong(key, defValue) : defValue;
    }

    public int getInt(String key, int defValue) {
        return prefs != null ? prefs.getInt(key, defValue) : defValue;
    }

    public void putLong(String key, long value) {
        if (prefs != null) {
            // apply changes the in-memory values at once and writes to disk in the background,
            // without reporting a result.
            prefs.edit().putLong(key, value).apply();
        }
    }

    public void putInt(String key, int value) {
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }
}
