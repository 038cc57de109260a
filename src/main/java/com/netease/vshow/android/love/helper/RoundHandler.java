/*
 * Response listener that parses the "round" object of a successful message into a LoveRound, with
 * the dispatcher's activity as context, and dispatches it as event 1024.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.effect.LoveJsonParser;
import com.netease.vshow.android.love.entity.LoveRound;

import org.json.JSONObject;

class RoundHandler extends BaseRespListener {
    final LoveMessageDispatcher presenter;

    RoundHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) throws JSONException {
        if (respCode == 200) {
            LoveRound round;
            // A missing "round" key throws JSONException, so no event is sent for that message.
            JSONObject roundJson = msg.getJSONObject("round");
            round = LoveJsonParser.parseRound(presenter.activity ,roundJson);
            presenter.presenter.dispatchEvent(1024, round);
        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        return true;
    }
}
