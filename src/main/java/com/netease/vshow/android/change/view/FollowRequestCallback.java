/*
 * Handles the reply to the popup's doFollow request. A failure toasts the raw response text, and a
 * success toasts the server's msg field.
 */
package com.netease.vshow.android.change.view;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.ToastUtil;

import org.json.JSONObject;

class FollowRequestCallback implements JsonArrayCallback {
    final DynamicMorePopup popup;

    FollowRequestCallback(DynamicMorePopup dynamicMorePopup) {
        popup = dynamicMorePopup;
    }

    @Override
    public void onFailure(String path, int statusCode, Header[] headers, Throwable error, String responseString) {
        ToastUtil.showShortToast(popup.context, responseString);
    }

    @Override
    public void onSuccess(String path, int statusCode, Header[] headers, JSONObject json) {
        try {
            // A missing status counts as 0, so only an explicit 1 notifies actionListener with the
            // popup's position. A parse error is logged, and the msg toast below still runs.
            if (1 == JsonUtils.getInteger(json, "status", 0)) {
                if (popup.actionListener != null)
                    popup.actionListener.onPageSelected(popup.position);
            }
        } catch (Exception e) {
            Logger.logWarn(e.toString());
        }
        ToastUtil.showShortToast(popup.context, JsonUtils.getString(json, "msg"));
    }
}
