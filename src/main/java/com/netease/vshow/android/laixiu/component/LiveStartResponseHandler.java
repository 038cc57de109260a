/*
 * Adds a fixed 10 to the owner's score for every accepted reply (reqType 200), without reading the
 * reply's contents.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONObject;

class LiveStartResponseHandler extends BaseRespListener {
    final LiveAudiencesComponent owner;

    LiveStartResponseHandler(LiveAudiencesComponent owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchItem(JSONObject response, int reqType, JSONObject itemData) {
        owner.addScore(10);
    }

    @Override
    public boolean accepts(String json, int reqType) {
        return reqType == 200;
    }

}
