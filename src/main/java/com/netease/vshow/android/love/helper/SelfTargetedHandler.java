/*
 * Response listener that checks whether a message's target user is the logged-in user and, if so,
 * dispatches event 1029 with the localized self-targeted notice text.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONObject;

public class SelfTargetedHandler extends BaseRespListener {
    final LoveMessageDispatcher presenter;

    public SelfTargetedHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) throws JSONException {
        // Unlike the other listeners shown here, it ignores respCode and does not override
        // accepts.
        String userId;
        // Each missing piece ends processing silently: no targetUser, no userId, or no logged-in
        // user.
        if (msg.isNull("targetUser")) {
            return;
        }
        JSONObject user = msg.getJSONObject("targetUser");
        if (user.isNull("userId")) {
            return;
        }
        userId = user.getString("userId");
        if (!LoginInfo.isLogin() || userId == null) {
            return;

        }
        if (LoginInfo.getUserId().equals(userId)) {
            presenter.presenter.dispatchEvent(1029, presenter.activity.getResources().getString(R.string.love_system_msg_self_targeted));
        }
    }
}
