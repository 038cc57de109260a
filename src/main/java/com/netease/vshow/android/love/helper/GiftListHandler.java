/*
 * Stores the gift catalogue from the giftList reply by parsing its giftList array into the
 * activity's giftsByType, replacing any earlier value. No presenter event is raised.
 */
package com.netease.vshow.android.love.helper;

import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.effect.LoveJsonParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class GiftListHandler extends BaseRespListener {
    final LoveMessageDispatcher dispatcher;


    GiftListHandler(LoveMessageDispatcher loveMessageDispatcher) {
        this.dispatcher = loveMessageDispatcher;
    }

    @Override
    public boolean accepts(String respType, int respCode) {
        // Unlike the other handlers shown, this one accepts only code 200, and dispatchItem has no
        // code check of its own.
        return respCode == 200;
    }

    @Override
    public void dispatchItem(JSONObject response, int respCode, JSONObject respBody) throws JSONException {
        Logger.logDebugWithTag("gift", "gift response--->" + respBody);
        // A missing giftList array throws JSONException before the field is replaced, so the
        // previous gifts stay.
        this.dispatcher.activity.giftsByType = LoveJsonParser.parseGifts(respBody.getJSONArray("giftList"));
        Logger.logDebugWithTag("gift", "gift list--size->" + this.dispatcher.activity.giftsByType.size());
    }
}
