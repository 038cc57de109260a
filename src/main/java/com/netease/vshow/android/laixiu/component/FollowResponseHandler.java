/*
 * Handles the JSON reply to a follow or unfollow request made from a LiveFinishComponent. The
 * follow flag given at construction says which request was made. On a status of "1" the
 * component's followed field and the follow button label are set to match that request. Every
 * success reply shows the server's msg text as a toast, and onFailure does nothing.
 */
package com.netease.vshow.android.laixiu.component;

import android.widget.Toast;
import cz.msebera.android.httpclient.Header;

import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONObject;

class FollowResponseHandler implements JsonArrayCallback {
    final LiveFinishComponent component;
    final boolean follow;

    FollowResponseHandler(LiveFinishComponent component, boolean follow) {
        this.component = component;
        this.follow = follow;
    }

    @Override
    public void onFailure(String response, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
    }

    @Override
    public void onSuccess(String response, int statusCode, Header[] headers, JSONObject result) {
        try {
            // Status is compared as the string "1". If a key is missing, getString throws, and the
            // exception lands in the catch below, where it is only logged.
            if ("1".equals(result.getString("status"))) {
                CustomToast.makeText(component.context, result.getString("msg"), Toast.LENGTH_SHORT).show();
                if (follow) {
                    component.followed = true;
                    ((TextView) component.findViewById(R.id.live_finish_follow)).setText(R.string.followed);
                } else {
                    component.followed = false;
                    ((TextView) component.findViewById(R.id.live_finish_follow)).setText(R.string.follow);
                }
            } else {
                CustomToast.makeText(component.context, result.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }
}
