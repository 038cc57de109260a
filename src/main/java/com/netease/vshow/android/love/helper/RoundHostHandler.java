/*
 * Response listener for a new round host. On code 200 it parses the host and reads the template
 * name. It then records the round's stage in two static fields of LoveRoomActivity and dispatches
 * event 1013 with the host and the template.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.activity.LoveRoomActivity;
import com.netease.vshow.android.love.effect.LoveJsonParser;
import com.netease.vshow.android.love.entity.LoveHost;

import org.json.JSONObject;

class RoundHostHandler extends BaseRespListener {
    final LoveMessageDispatcher presenter;

    RoundHostHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) throws JSONException {
        if (respCode == 200) {
            LoveHost host;
            JSONObject roundJson = msg.getJSONObject("round");
            // "round", "host" and "template" are all required; if any one is missing, the call
            // throws before the static fields are touched.
            JSONObject hostJson = msg.getJSONObject("host");
            host = LoveJsonParser.parseHostInfo(hostJson);
            String template = msg.getString("template");
            roundJson.getInt("stage");
            // The chained assignment gives mode and invalidId the same stage value. Both are set
            // before dispatch, so handlers of event 1013 already see the new stage.
            LoveRoomActivity.mode = LoveRoomActivity.invalidId = roundJson.getInt("stage");
            presenter.presenter.dispatchEvent(1013, host, template);

        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        return true;
    }
}
