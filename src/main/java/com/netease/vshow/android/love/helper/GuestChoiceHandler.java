/*
 * Response listener that parses the "choice" object of a successful message into a
 * String-to-Integer map and dispatches it as event 1019. The parser gets the dispatcher's activity
 * as its context.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.effect.LoveJsonParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

import java.util.HashMap;

class GuestChoiceHandler extends BaseRespListener {
    final LoveMessageDispatcher presenter;

    GuestChoiceHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }


    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) throws JSONException {
        // Logged for every response, including non-200 codes.
        Logger.logDebugWithTag("tarlen", "GuestChoiceSubMessageHandler ");
        if (respCode == 200) {
            // A missing or non-object "choice" makes getJSONObject throw, which ends processing
            // before any dispatch.
            JSONObject dataJson = msg.getJSONObject("choice");
            HashMap<String, Integer> choiceMap = LoveJsonParser.parseIntegerMapWithContext(presenter.activity ,dataJson);
            presenter.presenter.dispatchEvent(1019, choiceMap);
        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        return true;
    }
}
