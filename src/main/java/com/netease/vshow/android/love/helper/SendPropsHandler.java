/*
 * Response listener that builds LoveExpressionEntity objects from the "list" array of a successful
 * message, parsing each element's "body" object. It dispatches the resulting list as event 1035,
 * and failed responses are only logged.
 */
package com.netease.vshow.android.love.helper;

import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.effect.LoveJsonParser;
import com.netease.vshow.android.love.entity.LoveExpressionEntity;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class SendPropsHandler extends BaseRespListener {

    final LoveMessageDispatcher presenter;

    SendPropsHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) throws JSONException {
        // Every response is logged with its outer message first.
        Logger.logDebugWithTag("LoveSocketMessageHelper", "SendPropsMsgSubMessageHandler: " + message);
        if (respCode == 200) {
            List<LoveExpressionEntity> lovePropList = new ArrayList<LoveExpressionEntity>();
            // A missing or null list still dispatches, with an empty list. Elements keep their
            // array order because element i is inserted at index i.
            if (!msg.isNull("list")) {
                JSONArray lovePropArray = msg.getJSONArray("list");
                for (int i = 0; i < lovePropArray.length(); i++) {
                    JSONObject propObj = lovePropArray.getJSONObject(i);
                    // Every element must carry a "body" object; one malformed element throws
                    // JSONException, and then no event is sent for the whole list.
                    JSONObject dataJson = propObj.getJSONObject("body");
                    LoveExpressionEntity prop = LoveJsonParser.parseExpression(dataJson);
                    lovePropList.add(i, prop);
                }
            }
            presenter.presenter.dispatchEvent(1035, lovePropList);
        } else {
            Logger.logDebugWithTag("LoveSocketMessageHelper", "SendPropsMsgSubMessageHandler: " + msg.toString());
        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        return true;
    }
}
