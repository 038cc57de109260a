/*
 * Response listener that dispatches event 1033 with no payload when a like succeeds with code 200,
 * and otherwise logs the body.
 */
package com.netease.vshow.android.love.helper;

import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class UserLikeHandler extends BaseRespListener {
    final LoveMessageDispatcher presenter;

    UserLikeHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) {
        // The response code is logged for every response.
        Logger.logDebugWithTag("LoveSocketMessageHelper", "respCode: " + respCode);
        if (respCode == 200) {
            presenter.presenter.dispatchEvent(1033);
        } else {
            // msg.toString() is called on failure, so this path needs a non-null body even when
            // the like fails.
            Logger.logDebugWithTag("LoveSocketMessageHelper", "UserLikeSubMessageHandler: " + msg.toString());
        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        return true;
    }
}
