/*
 * Turns a debate-winner push into presenter event 1037 carrying the integer winner field when the
 * code is 200; any other code only logs the body.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class DebateWinnerHandler extends BaseRespListener {
    final LoveMessageDispatcher dispatcher;

    DebateWinnerHandler(LoveMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean accepts(String respType, int respCode) {
        return true;
    }

    @Override
    public void dispatchItem(JSONObject response, int respCode, JSONObject respBody) throws JSONException {
        // The whole response is logged before the code check, so failed replies are also traced.
        Logger.logDebugWithTag("LoveSocketMessageHelper", "DebateWinnerMsgSubMessageHandler: " + response);
        if (respCode == 200) {
            // getInt throws JSONException when winner is missing or not a number, and in that case
            // no event is raised.
            int winner = respBody.getInt("winner");
            this.dispatcher.presenter.dispatchEvent(1037, new Object[]{Integer.valueOf(winner)});
        } else {
            Logger.logDebugWithTag("LoveSocketMessageHelper", "DebateWinnerMsgSubMessageHandler error: " + respBody.toString());
        }

    }
}
