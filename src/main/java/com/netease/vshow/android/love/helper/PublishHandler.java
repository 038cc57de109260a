/*
 * Response listener that parses the "choice" object of a successful message into a
 * String-to-Integer map and dispatches it as event 1016. It logs the raw body before parsing and
 * the map after.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.effect.LoveJsonParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

import java.util.HashMap;

class PublishHandler extends BaseRespListener {
    final LoveMessageDispatcher presenter;

    PublishHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) throws JSONException {
        // Logged before the code check, so failed responses are logged here too.
        Logger.logDebugWithTag("PublishMsgSubMessageHandler", "PublishMsgSubMessageHandler 解析前: " + msg);

        if (respCode == 200) {
            // Same parsing path as the guest-choice handler, but the result goes out as event 1016
            // rather than 1019.
            JSONObject dataJson = msg.getJSONObject("choice");
            HashMap<String, Integer> choiceMap = LoveJsonParser.parseIntegerMapWithContext(presenter.activity ,dataJson);
            Logger.logDebugWithTag("tarlen", "select");
            Logger.logDebugWithTag("PublishMsgSubMessageHandler", "PublishMsgSubMessageHandler 解析后choiceMap: " + choiceMap.toString());

            presenter.presenter.dispatchEvent(1016, choiceMap);
        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        return true;
    }
}
