/*
 * Receives the reward request's reply for DynamicRewardDialogFragment: a failure shows a
 * reward_failed toast, and a success shows the server message and passes the status to
 * handleResponseCode.
 */
package com.netease.vshow.android.change.fragment;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ThumbUpResponseHandler implements JsonArrayCallback {

    final DynamicRewardDialogFragment fragment;

    ThumbUpResponseHandler(DynamicRewardDialogFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseBody) {
        // The context is null once the fragment is detached, and the toast is skipped then.
        if (fragment.getContext() != null) {
            ToastUtil.showLongToast(fragment.getContext(), fragment.getContext().getResources().getString(R.string.reward_failed));
        }
        if (throwable != null) {
            Logger.logWarn("change" + url + " throwable.getMessage--->" + throwable.getMessage());
        }
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        JSONObject data;
        try {
            data = response;
            // A reply without a status field throws here and ends in the catch, so
            // handleResponseCode is not called.
            int status = (data.getInt("status"));
            if (!data.isNull("status")) {
                String msg = data.getString("msg");

                // Status 10001 gets no toast because handleResponseCode shows the low-balance
                // dialog instead; every other status shows msg, so status 1 shows it and then
                // closes the dialog.
                if (status != 10001) {
                    if (fragment.getContext() != null) {
                        ToastUtil.showLongToast(fragment.getContext(), msg);
                    }
                }

            }
            fragment.handleResponseCode(status);
        } catch (JSONException e) {
            Logger.logErrorWithTag("change", " requestDynamicThumbUp" + e.toString());
        }
    }
}
