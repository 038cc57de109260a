/*
 * Same as RoomNumberResponseHandler: on a reqType 200 reply, the roomNum field becomes the owner's
 * count first, and then the audience list is reloaded.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONException;
import org.json.JSONObject;

class RoomSwitchResponseHandler extends BaseRespListener {
    final LiveAudiencesComponent owner;

    RoomSwitchResponseHandler(LiveAudiencesComponent owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchItem(JSONObject response, int reqType, JSONObject itemData) throws JSONException {
        int count = itemData.getInt("roomNum");
        owner.setCount(count);
        owner.reloadAudiences();
    }

    @Override
    public boolean accepts(String json, int reqType) {
        return reqType == 200;
    }
}
