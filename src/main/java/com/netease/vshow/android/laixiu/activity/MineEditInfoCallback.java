/*
 * Passes on the reply to the user-info update from MineEditActivity. A successful reply goes in
 * full to onSaveResult and is then traced to the log. A failure shows a long toast and logs the
 * throwable.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.view.CustomToast;

import org.json.JSONObject;

class MineEditInfoCallback implements JsonArrayCallback {
    final MineEditActivity activity;

    MineEditInfoCallback(MineEditActivity param) {
        this.activity = param;
    }

    public void onFailure(String s, int i, Header[] httpHeaders, Throwable throwable, String s1) {
        CustomToast.makeText(activity.getApplicationContext(), 2131101418, Toast.LENGTH_LONG).show();
        Logger.logThrowable(throwable);
    }

    public void onSuccess(String s, int i, Header[] httpHeaders, JSONObject jsonobject) {
        activity.onSaveResult(s, i, httpHeaders, jsonobject);
        // The trace runs after onSaveResult, so a reply that makes onSaveResult throw is not
        // logged.
        Logger.logTrace((new StringBuilder()).append("接口返回：updateInfo").append(jsonobject.toString()).toString());
    }
}
