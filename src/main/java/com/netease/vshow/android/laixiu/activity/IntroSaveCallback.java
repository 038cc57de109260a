/*
 * Handles the reply to saving the intro in MineEditIntroActivity. A boolean "status" of true runs
 * saveIntent, and false shows a short toast. A missing or non-boolean status shows a long toast
 * and logs the exception.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.view.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

class IntroSaveCallback implements JsonArrayCallback {
    final MineEditIntroActivity activity;

    IntroSaveCallback(MineEditIntroActivity param) {
        this.activity = param;
    }

    public void onFailure(String s, int i, Header[] httpHeaders,
                          Throwable throwable, String s1) {
        // A failed request shows "errorCode " followed by the status code it received, for example
        // "errorCode 500".
        CustomToast.makeText(activity.getApplicationContext(), (new StringBuilder()).append("errorCode ").append(i).toString(), Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(String s, int i, Header[] httpHeaders,
                          JSONObject jsonobject) {
        try {
            if (jsonobject.getBoolean("status")) {
                activity.saveIntent();
            } else {
                CustomToast.makeText(activity.getApplicationContext(), 2131101286, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException jsonexception) {
            CustomToast.makeText(activity.getApplicationContext(), 2131101418, Toast.LENGTH_LONG).show();
            Logger.logThrowable(jsonexception);
        }
    }
}
