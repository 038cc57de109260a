/*
 * Shows the outcome of a props send as a toast: a fixed success message on status 200, otherwise
 * the server's errorMsg if present.
 */
package com.netease.vshow.android.love.view;

import org.json.JSONException;
import android.widget.Toast;

import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONObject;

public class SendPropsCallback extends BaseRespListener {

    final ExpressionPopup popup;

    public SendPropsCallback(ExpressionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void dispatchItem(JSONObject json, int status, JSONObject data) throws JSONException {
        if (status == 200) {
            Toast.makeText(popup.context, "表情发送成功", Toast.LENGTH_SHORT).show();
        } else if (!data.isNull("errorMsg")) {
            String errorMsg = data.getString("errorMsg");
            Toast.makeText(popup.context, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
