/*
 * Response listener that parses the "onlineUser" array of a successful message into a list of
 * LoveUser objects and dispatches it as event 1010.
 */
package com.netease.vshow.android.love.helper;

import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.effect.LoveJsonParser;
import com.netease.vshow.android.love.entity.LoveUser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class OnlineUserHandler extends BaseRespListener {
    final LoveMessageDispatcher presenter;

    OnlineUserHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) throws JSONException {
        if (respCode == 200) {
            // The array is required, and a missing key throws JSONException. An empty array still
            // dispatches the event, with whatever list the parser returns for no elements.
            JSONArray array = msg.getJSONArray("onlineUser");
            List<LoveUser> users = LoveJsonParser.parseUsers(presenter.activity ,array);
            Logger.logDebugWithTag("tarlen", "EVENT_LOVE_ONLINE_USER---->");
            presenter.presenter.dispatchEvent(1010, users);

        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        return true;
    }
}
