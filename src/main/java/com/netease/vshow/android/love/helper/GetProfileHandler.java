/*
 * Handles a getProfile reply: on 200 it takes the nested profile object, parses it with the
 * activity as context into a profile entity, and raises presenter event 1025 with it.
 */
package com.netease.vshow.android.love.helper;

import org.json.JSONException;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.effect.LoveJsonParser;
import com.netease.vshow.android.love.entity.LoveProfile;

import org.json.JSONObject;

class GetProfileHandler extends BaseRespListener {
    final LoveMessageDispatcher dispatcher;

    /**
     * The dispatcher supplies both the activity used for parsing and the presenter that receives
     * the event.
     */
    GetProfileHandler(LoveMessageDispatcher loveMessageDispatcher) {
        this.dispatcher = loveMessageDispatcher;
    }

    @Override
    public boolean accepts(String respType, int respCode) {
        return true;
    }

    @Override
    public void dispatchItem(JSONObject response, int respCode, JSONObject respBody) throws JSONException {
        if (respCode == 200) {
            // profile must be present: getJSONObject throws JSONException otherwise, so no event
            // is raised.
            JSONObject profileJson = respBody.getJSONObject("profile");
            LoveProfile profile = LoveJsonParser.parseProfile(this.dispatcher.activity, profileJson);
            this.dispatcher.presenter.dispatchEvent(1025, new Object[]{profile});
        }

    }
}
