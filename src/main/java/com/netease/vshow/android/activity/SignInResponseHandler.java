/*
 * First step of signing in. On respCode 200 it reads appSpecialToken, decrypts a built-in value
 * with SecurityUtil, re-encrypts it with that token and hands the result to postSignIn. A 400
 * shows a wrongPassword toast. Other codes, request failures and JSON errors do nothing visible.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.SecurityUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SignInResponseHandler implements JsonArrayCallback {
    final SignInActivity activity;

    SignInResponseHandler(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String arg0, int arg1, Header[] arg2,
            Throwable arg3, String arg4) {
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject jsonObject) {
        try {
            int respCode = jsonObject.getInt("respCode");
            if (respCode == 200) {
                // The token from this reply keys the encryption below, so the value sent depends
                // on each reply.
                String appSpecialToken = jsonObject.getString("appSpecialToken");
                String pass = SecurityUtil.decrypt("YOUR_SECRET_KEY",
                        "ab65644f9894754e54048e60c8cb5125e9d6111fb74fcf8a06b563579086c4752d6d21002d8f6a1d");
                // The order matters: the stored value is decrypted first and then encrypted with
                // the server token.
                pass = SecurityUtil.encrypt(pass, appSpecialToken);
                activity.postSignIn(pass);
            } else if (respCode == 400) {
                String info = activity.getResources().getString(R.string.wrongPassword);
                Toast.makeText(activity, info, Toast.LENGTH_LONG)
                        .show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
