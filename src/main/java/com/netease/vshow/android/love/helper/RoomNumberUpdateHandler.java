/*
 * Response listener that logs every room-count message and, on code 200, dispatches event 1039
 * with the integer "count" from the body.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class RoomNumberUpdateHandler extends BaseRespListener {
    final LoveMessageDispatcher presenter;

    RoomNumberUpdateHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) throws JSONException {
        Logger.logDebugWithTag("LoveSocketMessageHelper", "RoomNumberUpdateMsgSubMessageHandler: " + message);
        if (respCode == 200) {
            // getInt throws JSONException if count is missing or not numeric, and then no event is
            // sent. A numeric string such as "12" is coerced to 12.
            presenter.presenter.dispatchEvent(1039, msg.getInt("count"));
        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        return true;
    }
}
