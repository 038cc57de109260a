/*
 * Handler for uploading a new dynamic post. On status 1 it shows the server message, opens
 * DynamicActivity with the posting and from_class extras, and finishes the sending screen. Other
 * statuses show the server message, or a fallback string when msg is absent. A network failure or
 * a JSON error shows a toast, and a missing status only clears the flag. Each of these paths
 * clears the uploading flag.
 */
package com.netease.vshow.android.change.activity;

import android.content.Intent;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.HttpCallback;
import com.netease.vshow.android.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SendDynamicCallback implements HttpCallback {

    final SendDynamicContentActivity activity;

    SendDynamicCallback(SendDynamicContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode) {
        ToastUtil.showShortToast(activity.context, activity.getResources().getString(2131101418));
        activity.uploading = false;
    }

    @Override
    public void onSuccess(String responseString) {
        try {
            JSONObject resp = new JSONObject(responseString);
            // Clears uploading and returns when the status field is missing or null.
            if (resp == null || resp.isNull("status")) {
                activity.uploading = false;
                return;
            }
            // Cases 0 and -1 act exactly like the default case.
            switch (resp.getInt("status")) {
                case 1:
                    // msg is read with getString here, so a missing msg throws JSONException. The
                    // request then ends in the catch branch instead of opening DynamicActivity.
                    ToastUtil.showLongToast(activity.context, resp.getString("msg"));
                    Intent intent = new Intent(activity, DynamicActivity.class);
                    intent.putExtra("posting", true);
                    intent.putExtra("from_class", "SendDynamicContentActivity");
                    activity.startActivity(intent);
                    activity.finish();
                    // The flag is cleared only after the screen has been finished.
                    activity.uploading = false;
                    break;
                case 0:
                    if (!resp.isNull("msg")) {
                        ToastUtil.showShortToast(activity.context, resp.getString("msg"));
                    } else {
                        ToastUtil.showShortToast(activity.context, activity.getResources().getString(2131101413));
                    }
                    activity.uploading = false;
                    break;
                case -1:
                    if (!resp.isNull("msg")) {
                        ToastUtil.showShortToast(activity.context, resp.getString("msg"));
                    } else {
                        ToastUtil.showShortToast(activity.context, activity.getResources().getString(2131101413));
                    }
                    activity.uploading = false;
                    break;
                default:
                    if (!resp.isNull("msg")) {
                        ToastUtil.showShortToast(activity.context, resp.getString("msg"));
                    } else {
                        ToastUtil.showShortToast(activity.context, activity.getResources().getString(2131101413));
                    }
                    activity.uploading = false;
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showShortToast(activity.context, activity.getResources().getString(R.string.change_re_login));
            activity.uploading = false;
        }
    }
}
