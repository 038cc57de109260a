/*
 * Passes each response to the gift popup's handleFreeGiftAmount, with false as the first argument,
 * along with the code and body.
 */
package com.netease.vshow.android.love.view;

import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoveRoomResponseCallback extends BaseRespListener {
    final LoveGiftPopup owner;

    public LoveRoomResponseCallback(LoveGiftPopup owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchItem(JSONObject data,int code,JSONObject body) throws JSONException {
        owner.handleFreeGiftAmount(false, code, body);
    }
}
