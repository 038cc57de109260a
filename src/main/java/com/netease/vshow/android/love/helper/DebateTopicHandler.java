/*
 * On a 200 debate-topic push, parses the body with the activity as context into a debate entity
 * and raises presenter event 1036 with it; any other code is dropped with no event and no log.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.effect.LoveJsonParser;
import com.netease.vshow.android.love.entity.LoveDebateEntity;

import org.json.JSONObject;

class DebateTopicHandler extends BaseRespListener {
    final LoveMessageDispatcher dispatcher;

    DebateTopicHandler(LoveMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean accepts(String respType, int respCode) {
        return true;
    }

    @Override
    public void dispatchItem(JSONObject response, int respCode, JSONObject respBody) throws JSONException {

        if (respCode == 200) {
            respBody.getString("topic");
            // parseDebate reads the whole body, not a nested object, so the topic fields sit at
            // the top level of respBody.
            LoveDebateEntity debate = LoveJsonParser.parseDebate(this.dispatcher.activity, respBody);
            this.dispatcher.presenter.dispatchEvent(1036, new Object[]{debate});
        }

    }
}
