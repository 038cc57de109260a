/*
 * Shows the outcome of a request sent from MineHelpActivity as a toast. A failed request, a reply
 * without an integer "respCode", and respCode 10000 all show the same message. respCode 200 shows
 * a different message and closes the activity.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.view.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

class HelpFeedbackCallback implements JsonArrayCallback {
    final MineHelpActivity activity;

    HelpFeedbackCallback(MineHelpActivity param) {
        this.activity = param;
    }

    public void onFailure(String s, int i, Header[] httpheaders, Throwable throwable, String s1) {
        CustomToast.makeText(activity, 2131101299, Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(String s, int i, Header[] httpheaders, JSONObject jsonobject) {
        try {
            int errCode = jsonobject.getInt("respCode");
            if (errCode == 10000) {
                CustomToast.makeText(activity, 2131101299, Toast.LENGTH_SHORT).show();
            } else if (errCode == 200) {
                CustomToast.makeText(activity, 2131101300, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        } catch (JSONException jsonexception) {
            Logger.logThrowable(jsonexception);
            CustomToast.makeText(activity, 2131101299, Toast.LENGTH_SHORT).show();
        }
    }
}
