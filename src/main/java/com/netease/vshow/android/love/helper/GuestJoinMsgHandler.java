/*
 * Response listener for a guest taking a seat: on code 200 it parses the "user" object into a
 * LoveUser and dispatches event 1011 with that user's id and the seat number.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.effect.LoveJsonParser;
import com.netease.vshow.android.love.entity.LoveUser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class GuestJoinMsgHandler extends BaseRespListener {

    final LoveMessageDispatcher presenter;

    GuestJoinMsgHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) throws JSONException {
        if (respCode == 200) {
            JSONObject guestJson = msg.getJSONObject("user");
            // Only the user id of the parsed guest reaches the event; the rest of the LoveUser is
            // discarded.
            LoveUser guest = LoveJsonParser.parseUser(presenter.activity ,guestJson);
            Logger.logDebugWithTag("tarlen", "EVENT_LOVE_GUEST_JOIN_MSG---->");
            // Read after parsing the user, so a missing "seat" throws after the parse but still
            // before dispatch.
            int seat = msg.getInt("seat");
            presenter.presenter.dispatchEvent(1011, guest.getUserId(), seat);

        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        return true;
    }
}
