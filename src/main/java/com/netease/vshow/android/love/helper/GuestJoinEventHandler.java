/*
 * Response listener that reads the guest id and the apply type from a successful message and
 * dispatches event 1006 with them, in that order.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class GuestJoinEventHandler extends BaseRespListener {
    final LoveMessageDispatcher presenter;

    GuestJoinEventHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) throws JSONException {
        if (respCode == 200) {
            String guestId = msg.getString("guestId");
            // Both fields are required; if either is absent, getString throws JSONException and
            // nothing is dispatched.
            String applyType = msg.getString("type");
            Logger.logDebugWithTag("tarlen", "EVENT_LOVE_GUEST_JOIN---->");
            presenter.presenter.dispatchEvent(1006, guestId, applyType);
        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        return true;
    }
}
