/*
 * Handles the apply reply: on code 200 it reads the integer area from the body and raises
 * presenter event 1007 with it, while other codes are only logged.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class ApplyHandler extends BaseRespListener {
    final LoveMessageDispatcher dispatcher;

    ApplyHandler(LoveMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean accepts(String respType, int respCode) {
        // Returns true for every type and code, so the 200 check in dispatchItem is the only code
        // filter in this class.
        return true;
    }

    @Override
    public void dispatchItem(JSONObject response, int respCode, JSONObject respBody) throws JSONException {
        Logger.logDebugWithTag("LoveSocketMessageHelper", "apply ---->" + respCode);
        if (respCode == 200) {
            // getInt throws JSONException when area is missing or not numeric, and then no event
            // is raised.
            int area = respBody.getInt("area");
            this.dispatcher.presenter.dispatchEvent(1007, new Object[]{Integer.valueOf(area)});
        }
    }
}
