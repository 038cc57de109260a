/*
 * Response listener that passes the "onStageGuestList" object of a successful message on,
 * unparsed, as event 1017.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class PickGuestHandler extends BaseRespListener {
    final LoveMessageDispatcher presenter;

    PickGuestHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) throws JSONException {
        if (respCode == 200) {
            // The object goes out as a raw JSONObject, so reading the guest list is left to
            // whoever handles event 1017. A missing key throws before the log line.
            JSONObject stageGuests = msg.getJSONObject("onStageGuestList");
            Logger.logDebugWithTag("LoveSocketMessageHelper", "->PickGuestMsgSubMessageHandler->onStageGuestList" + stageGuests.toString());
            presenter.presenter.dispatchEvent(1017, stageGuests);
        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        return true;
    }
}
