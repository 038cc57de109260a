/*
 * Callback for posting a dynamic reply. A failure shows a fixed error toast. A success shows the
 * server msg, and when status is 1 it also hides mvParent, calls addComentOnEditText and then
 * makeAudioListToSend, hides rlContent if it is visible, and clears both reply text fields.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.ToastUtil;

import org.json.JSONObject;

class DynamicReplyPostCallback implements JsonArrayCallback {
    final DynamicReplyActivity activity;

    DynamicReplyPostCallback(DynamicReplyActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String s1) {
        ToastUtil.showShortToast(activity, activity.getResources().getString(2131099760));
    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, JSONObject jsonobject) {
        // status defaults to 0 when it is missing, so such a reply takes the else branch and only
        // its msg is shown.
        int j = JsonUtils.getInteger(jsonobject, "status", 0).intValue();
        String s1 = JsonUtils.getString(jsonobject, "msg");
        if (j == 1) {
            ToastUtil.showShortToast(activity, s1);
            activity.mvParent.setVisibility(View.GONE);
            activity.addComentOnEditText();
            activity.makeAudioListToSend();
            if (activity.rlContent.getVisibility() == View.VISIBLE) {
                activity.rlContent.setVisibility(View.GONE);
            }
            // The text fields are cleared only after the two activity calls above have run.
            activity.tvContentInner.setText("");
            activity.tvContentOuter.setText("");
        } else {
            // Appending to a StringBuilder turns a null msg into the text null instead of passing
            // null to the toast.
            ToastUtil.showShortToast(activity, (new StringBuilder()).append("").append(s1).toString());
        }
    }
}
