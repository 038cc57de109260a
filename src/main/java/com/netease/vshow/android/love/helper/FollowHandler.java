/*
 * Raises presenter event 1026 with no arguments when a follow request succeeds with code 200;
 * other codes do nothing and the body is never read.
 */
package com.netease.vshow.android.love.helper;

import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONObject;

class FollowHandler extends BaseRespListener {
    final LoveMessageDispatcher dispatcher;

    FollowHandler(LoveMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean accepts(String respType, int respCode) {
        return true;
    }

    @Override
    public void dispatchItem(JSONObject response, int respCode, JSONObject respBody) {
        if (respCode == 200) {
            this.dispatcher.presenter.dispatchEvent(1026, new Object[0]);
        }

    }
}
