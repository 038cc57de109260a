/*
 * Reacts to the beforeCloseMsg push by raising presenter event 1002 with no arguments.
 */
package com.netease.vshow.android.love.helper;

import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class BeforeCloseMsgHandler extends BaseRespListener {
    final LoveMessageDispatcher dispatcher;


    BeforeCloseMsgHandler(LoveMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean accepts(String respType, int respCode) {
        return true;
    }

    @Override
    public void dispatchItem(JSONObject response, int respCode, JSONObject respBody) {
        Logger.logDebugWithTag("mira", "beforeCloseMsg---->");
        // There is no respCode check and the body is never read, so event 1002 is raised for any
        // code.
        this.dispatcher.presenter.dispatchEvent(1002, new Object[0]);
    }
}
