/*
 * Stores string values in the private "epay" SharedPreferences file, using keys that buildPrefKey
 * derives from PayData.keyAlias through PasswordEncoder. A missing value reads as an empty string,
 * so hasPref also treats a stored empty string as absent.
 */
package com.netease.epay.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.epay.sdk.core.PayData;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class SharedPrefsHelper {

    private SharedPreferences preferences;
    final String dataKey = "data";
    final String ivKey = "IV";

    SharedPrefsHelper(Context context) {
        preferences = context.getSharedPreferences("epay", Context.MODE_PRIVATE);
    }


    /**
     * Encodes a random long from SHA1PRNG with PasswordEncoder and upper-cases the result; returns
     * an empty string if that algorithm is unavailable.
     */
    String generateRandomString() {
        SecureRandom random;
        try {
            random = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }

        String string = random.nextLong() + "";
        return new PasswordEncoder().encode(string).toUpperCase();
    }

    String getPref(String key) {
        return preferences.getString(key, "");
    }

    boolean putPref(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    boolean hasPref(String key) {
        return !TextUtils.isEmpty(getPref(key));
    }

    String buildPrefKey(String key) {
        PasswordEncoder encoder = new PasswordEncoder();
        return encoder.encode(PayData.keyAlias + '_' + key);
    }
}
