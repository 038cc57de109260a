/*
 * Logs every giveGiftMsg push. On code 200 it parses the whole body, with the activity as context,
 * into a give-gift entity and raises presenter event 1018 with it.
 */
package com.netease.vshow.android.love.helper;

import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.love.effect.LoveJsonParser;
import com.netease.vshow.android.love.entity.LoveGiveGiftEntity;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

class GiveGiftMsgHandler extends BaseRespListener {
    final LoveMessageDispatcher dispatcher;

    GiveGiftMsgHandler(LoveMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void dispatchItem(JSONObject response, int respCode, JSONObject respBody) {
        Logger.logDebugWithTag("mira", "EVENT_LOVE_GIVE_GIFT_MSG");
        if (respCode == 200) {
            LoveGiveGiftEntity giveGift = LoveJsonParser.parseGiveGift(this.dispatcher.activity, respBody);
            this.dispatcher.presenter.dispatchEvent(1018, new Object[]{giveGift});
        }

    }

    @Override
    public boolean accepts(String respType, int respCode) {
        // Returns true for every type and code, so the 200 check in dispatchItem is the only
        // filter here.
        return true;
    }
}
