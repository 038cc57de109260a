/*
 * Replaces the owner's count with the roomNum field of a reqType 200 reply, then reloads the
 * audiences; a missing roomNum throws JSONException before either step.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONException;
import org.json.JSONObject;

class RoomNumberResponseHandler extends BaseRespListener {
    final LiveAudiencesComponent owner;

    RoomNumberResponseHandler(LiveAudiencesComponent owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchItem(JSONObject response, int reqType, JSONObject itemData) throws JSONException {
        owner.setCount(itemData.getInt("roomNum"));
        owner.reloadAudiences();
    }

    @Override
    public boolean accepts(String json, int reqType) {
        return reqType == 200;
    }

}
