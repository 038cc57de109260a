/*
 * Response listener that dispatches event 1008 with the selected user id and seat number from a
 * successful message.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class SelectHandler extends BaseRespListener {
    final LoveMessageDispatcher presenter;

    SelectHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }


    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) throws JSONException {
        // The full body is logged for every response, before the code check.
        Logger.logDebugWithTag("SelectSubMessageHandler", "body->" + msg.toString());
        if (respCode == 200) {
            // Both fields are required. The seat is read first, so a missing seat throws before
            // selectedId is looked up; the event arguments go out as id first, then seat.
            int selectedSeat = msg.getInt("selectedSeat");
            String selectedId = msg.getString("selectedId");
            Logger.logDebugWithTag("SelectSubMessageHandler", "selectedId---->" + selectedId + "and seat is " + selectedSeat);
            presenter.presenter.dispatchEvent(1008, selectedId, selectedSeat);
        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        return true;
    }
}
