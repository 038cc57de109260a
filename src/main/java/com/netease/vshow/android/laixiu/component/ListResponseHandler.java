/*
 * Sets the owner's audience count to the length of the list array in a reply and reloads the
 * audiences; replies whose reqType is not 200 are not accepted.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListResponseHandler extends BaseRespListener {
    final LiveAudiencesComponent owner;

    ListResponseHandler(LiveAudiencesComponent owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchItem(JSONObject response, int reqType, JSONObject itemData) throws JSONException {
        // Items without a list key leave the count untouched and skip the reload.
        if (itemData.has("list")) {
            JSONArray audiences = itemData.getJSONArray("list");
            owner.setCount(audiences.length());
            owner.reloadAudiences();
        }
    }

    @Override
    public boolean accepts(String json, int reqType) {
        return reqType == 200;
    }

}
