/*
 * Response listener that turns a successful guest-cancel message into event 1012, carrying the
 * guest's id, through the dispatcher's inner presenter.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class GuestCancelJoinHandler extends BaseRespListener {

    final LoveMessageDispatcher presenter;

    GuestCancelJoinHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) throws JSONException {
        if (respCode == 200) {
            // getString throws JSONException when guestId is missing, so no event is dispatched
            // for such a message.
            String guestId = msg.getString("guestId");
            Logger.logDebugWithTag("tarlen", "EVENT_LOVE_GUEST_CANCEL_JOIN_MSG---->");
            presenter.presenter.dispatchEvent(1012, guestId);
        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        return true;
    }
}
