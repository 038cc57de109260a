/*
 * Response listener that hands the whole body of a successful message to the spy-vote parser and
 * dispatches the parsed LoveSpyVoteResultEntity as event 1038.
 */
package com.netease.vshow.android.love.helper;

import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.effect.LoveJsonParser;
import com.netease.vshow.android.love.entity.LoveSpyVoteResultEntity;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class SpyVoteResultHandler extends BaseRespListener {
    final LoveMessageDispatcher presenter;

    SpyVoteResultHandler(LoveMessageDispatcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dispatchItem(JSONObject message, int respCode, JSONObject msg) {
        // The outer message is logged for every response.
        Logger.logDebugWithTag("LoveSocketMessageHelper", "SpyVoteResultMsgSubMessageHandler: " + message);
        if (respCode == 200) {
            // No key is extracted first, and dispatchItem declares no JSONException, so reading
            // the fields is left entirely to parseSpyVoteResult.
            LoveSpyVoteResultEntity result = LoveJsonParser.parseSpyVoteResult(presenter.activity ,msg);
            presenter.presenter.dispatchEvent(1038, result);
        }
    }

    @Override
    public boolean accepts(String event, int respCode) {
        return true;
    }
}
