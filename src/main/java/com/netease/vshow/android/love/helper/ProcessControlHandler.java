/*
 * Response listener that dispatches event 1021 with the stage number from a successful message.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class ProcessControlHandler extends BaseRespListener {

    final LoveMessageDispatcher presenter;

    ProcessControlHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) throws JSONException {
        Logger.logDebugWithTag("tarlen", "ProcessControlMsgSubMessageHandler ");
        if (respCode == 200) {
            // Defaults to -1 when "stage" is absent or JSON null, so the event is still sent. For
            // example, {"stage":null} dispatches 1021 with -1, and {"stage":3} dispatches it with
            // 3.
            int stage = -1;
            if (!msg.isNull("stage")) {
                stage = msg.getInt("stage");
            }
            presenter.presenter.dispatchEvent(1021, stage);
        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        return true;
    }
}
