/*
 * Response listener for a host stopping. On code 200 it records the message's stage in
 * LoveRoomActivity.invalidId and dispatches event 1014 with the host id.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.activity.LoveRoomActivity;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class StopHostHandler extends BaseRespListener {

    final LoveMessageDispatcher presenter;

    StopHostHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) throws JSONException {
        if (respCode == 200) {
            // hostId is read before the stage and both must exist; if either is missing,
            // JSONException is thrown before invalidId changes.
            String hostId = msg.getString("hostId");
            Logger.logDebugWithTag("tarlen", "EVENT_LOVE_STOP_HOST_MSG---->");
            // Set before dispatch, so handlers of event 1014 read the new value.
            LoveRoomActivity.invalidId = msg.getInt("stage");
            presenter.presenter.dispatchEvent(1014, hostId);

        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        return true;
    }
}
