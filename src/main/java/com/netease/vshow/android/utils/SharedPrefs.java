/*
 * Wraps the app's private "vshow" SharedPreferences file in a lazily created singleton with typed
 * getters and setters. Each setter opens its own editor and commits at once, so the value is
 * written before it returns and several puts become separate writes.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPrefs {
    private static SharedPrefs instance;
    
    private SharedPreferences preferences;
    
    private SharedPrefs(Context context) {
        preferences = context.getSharedPreferences("vshow", Context.MODE_PRIVATE);
    }
    
    /**
     * The instance is built from the first non-null context and then kept, so later contexts are
     * ignored. A call with null before any instance exists returns null.
     */
    public static SharedPrefs getInstance(Context context) {
        if (context != null && instance == null) {
            instance = new SharedPrefs(context);
        }
        
        return instance;
    }
    
    /**
     * Getters return defaultValue when the key is absent. A key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }
    
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
    
    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
    
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
    
    public void putFloat(String key, float value) {
        Editor editor = preferences.edit();
        
        editor.putFloat(key, value);
        
        editor.commit();
    }
    
    public void putInt(String key, int value) {
        Editor editor = preferences.edit();
        
        editor.putInt(key, value);
        
        editor.commit();
    }
    
    public void putLong(String key, long value) {
        Editor editor = preferences.edit();
        
        editor.putLong(key, value);
        
        editor.commit();
    }
    
    public void putString(String key, String value) {
        Editor editor = preferences.edit();
        
        editor.putString(key, value);
        
        editor.commit();
    }
    
    public void putBoolean(String key, boolean value) {
        Editor editor = preferences.edit();
        
        editor.putBoolean(key, value);
        
        editor.commit();
    }

    /**
     * Removes the key and commits immediately, like the setters.
     */
    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
