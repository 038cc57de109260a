/*
 * Response listener that logs every incoming match message and, only for code 200, dispatches
 * event 1032 with no payload.
 */
package com.netease.vshow.android.love.helper;

import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class GuestMatchMsgHandler extends BaseRespListener {
    final LoveMessageDispatcher presenter;

    GuestMatchMsgHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) {
        Logger.logDebugWithTag("LoveSocketMessageHelper", "EVENT_LOVE_GUEST_MATCH_MSG" + msg);
        if (respCode == 200) {
            presenter.presenter.dispatchEvent(1032);
        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        // Returns true for every event, which leaves the code check to dispatchItem.
        return true;
    }

}
