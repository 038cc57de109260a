/*
 * Handles the reply to saving the nickname from MineEditNameActivity. Code 0 calls returnNick,
 * code 1 shows a fixed message, and any other code shows the server's "msg" text. A failed
 * request, or a reply missing "code" or "msg", shows a generic long toast. Both handlers then
 * enable the title bar action again.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.view.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

class NameSaveCallback implements JsonArrayCallback {
    final MineEditNameActivity activity;

    NameSaveCallback(MineEditNameActivity param) {
        this.activity = param;
    }

    public void onFailure(String s, int i, Header[] httpHeaders,
                          Throwable throwable, String s1) {
        CustomToast.makeText(activity.getApplicationContext(), 2131101418, Toast.LENGTH_LONG).show();
        activity.titleBar.setActionEnabled(true);
    }

    public void onSuccess(String s, int i, Header[] httpHeaders,
                          JSONObject jsonobject) {
        try {
            int errCode = jsonobject.getInt("code");
            // "msg" is read before the code is checked, so a reply with code 0 but no "msg" goes
            // to the exception path and returnNick is not called.
            String message = jsonobject.getString("msg");
            if (errCode == 0) {
                activity.returnNick();
            } else if (errCode == 1) {
                CustomToast.makeText(activity.getApplicationContext(), 2131101142, Toast.LENGTH_LONG).show();
            } else {
                CustomToast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException jsonexception) {
            CustomToast.makeText(activity.getApplicationContext(), 2131101418, Toast.LENGTH_LONG).show();
            Logger.logThrowable(jsonexception);
        }
        activity.titleBar.setActionEnabled(true);
    }
}
