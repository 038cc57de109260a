/*
 * Process-wide holder for the logged-in user's SharedPreferences file, named after the user id, so
 * boolean settings are kept per account. getInstance creates the single instance on first use, and
 * reset drops it. Until init runs while someone is logged in, prefs stays null: getBoolean returns
 * the default and putBoolean does nothing.
 */
package com.netease.vshow.android.mobilelive.json;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.SecurityUtil;

public class UserPrefsManager {
    private static UserPrefsManager instance = null;

    private Context context;

    private SharedPreferences prefs;

    private boolean initialized;

    private String userKey;

    private UserPrefsManager() {
    }

    public static UserPrefsManager getInstance() {
        if (instance == null) {
            instance = new UserPrefsManager();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Does nothing unless someone is logged in; otherwise it sets userKey from SecurityUtil.md5 of
     * device id plus device info, and opens a private file named "user_" plus the user id, for
     * example "user_42".
     */
    public void init(Context context) {
        if (LoginInfo.isLogin()) {
            String uid = DeviceUtils.getDeviceId(context);

            String root = DeviceUtils.getDeviceInfo(context);
            userKey = SecurityUtil.md5(uid + root);

            initialized = true;
            this.context = context;

            String userId = LoginInfo.getUserId();
            String filename = String.format("user_%1$s", userId);
            prefs = this.context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (prefs != null) {
            return prefs.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            // commit writes synchronously and returns whether it succeeded; that result is not
            // checked here.
            editor.commit();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

}
