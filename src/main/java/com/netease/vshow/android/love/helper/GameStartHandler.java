/*
 * Response listener that, for a response code of 200, dispatches event 1027 with no arguments
 * through the dispatcher's inner presenter; other codes are dropped.
 */
package com.netease.vshow.android.love.helper;

import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONObject;

class GameStartHandler extends BaseRespListener {
    final LoveMessageDispatcher presenter;

    GameStartHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) {
        if (respCode == 200) {
            presenter.presenter.dispatchEvent(1027);
        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        // Accepts every event name and code, so the only filtering is in dispatchItem.
        return true;
    }
}
