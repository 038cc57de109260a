/*
 * Handles the reply to the verification-info request for the certification info screen. On failure
 * it only shows a short toast. On success it reads the reply's fields with fallback defaults,
 * copies five of them into the activity's fields and then rebuilds the view.
 */
package com.netease.vshow.android.laixiu.activity;

import android.widget.Toast;
import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.view.CustomToast;

import org.json.JSONObject;

class CertificationInfoCallback implements JsonArrayCallback {
    final CertificationInfoActivity activity;

    CertificationInfoCallback(CertificationInfoActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String content) {
        CustomToast.makeText(this.activity.getApplicationContext(), R.string.result_sever_null, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        Logger.logTrace("接口返回：verifyInfo" + response.toString());
        int opStatus = EntityParser.optInt(response, "status", -1);
        String opMsg = EntityParser.optString(response, "msg");
        // Missing keys fall back to defaults: result becomes -1, canSubmit 0 and roomId -1.
        int opResult = EntityParser.optInt(response, "result", -1);
        String opRejectReason = EntityParser.optString(response, "rejectReason");
        int opCanSubmit = EntityParser.optInt(response, "canSubmit", 0);
        String opApplyTime = EntityParser.optString(response, "applyTime");
        int opRoomId = EntityParser.optInt(response, "roomId", -1);
        // The fields map as follows: result to status, canSubmit to showFlag, rejectReason to
        // verifyMessage, applyTime to title and roomId to verifyCount. All five must be set before
        // initView below so that it draws from this reply.
        this.activity.status = opResult;
        this.activity.showFlag = opCanSubmit;
        this.activity.verifyMessage = opRejectReason;
        this.activity.title = opApplyTime;
        this.activity.verifyCount = opRoomId;
        this.activity.initView();
    }
}
