/*
 * Handles the reply to the popup's follow toggle. On a true status it flips the item's rank
 * between 0 and 1 and relabels the follow entry. It then refreshes the adapter, if one was given,
 * and toasts the server message. A failed request toasts the follow_fail string instead.
 */
package com.netease.vshow.android.change.view;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.ToastUtil;

import org.json.JSONObject;

class FollowToggleCallback implements JsonArrayCallback {
    final DynamicMorePopup popup;

    FollowToggleCallback(DynamicMorePopup dynamicMorePopup) {
        popup = dynamicMorePopup;
    }

    @Override
    public void onFailure(String path, int statusCode, Header[] headers, Throwable error, String responseString) {
        ToastUtil.showShortToast(popup.context, popup.context.getResources().getString(R.string.follow_fail));
    }

    @Override
    public void onSuccess(String path, int statusCode, Header[] headers, JSONObject json) {
        try {
            if (JsonUtils.getBoolean(json, "status", false)) {
                // Any non-zero rank becomes 0. For example, rank 0 becomes 1 and shows the cancel
                // label, while rank 1 or 2 becomes 0 and shows the follow label.
                popup.entity.setRank(popup.entity.getRank() == 0 ? 1 : 0);
                if (popup.entity.getRank() == 1) {
                    popup.followTextView.setText(R.string.follow_hint_cancel);
                } else if (popup.entity.getRank() == 0) {
                    popup.followTextView.setText(R.string.follow_hint_follow);
                }
            }

            // The adapter is refreshed even when status is false or missing.
            if (popup.adapter != null)
                popup.adapter.notifyDataSetChanged();
            ToastUtil.showShortToast(popup.context, JsonUtils.getString(json, "msg"));
        } catch (Exception e) {
            Logger.logWarn(e.toString());
            ToastUtil.showShortToast(popup.context, JsonUtils.getString(json, "msg"));
        }
    }
}
