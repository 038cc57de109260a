/*
 * On each reply with reqType 200, raises the owner's count by one and then reloads the audiences;
 * the payload is not read.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONObject;

class LiveStatusResponseHandler extends BaseRespListener {
    final LiveAudiencesComponent owner;

    LiveStatusResponseHandler(LiveAudiencesComponent owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchItem(JSONObject response, int reqType, JSONObject itemData) {
        owner.addCount(1);
        owner.reloadAudiences();
    }

    @Override
    public boolean accepts(String json, int reqType) {
        return reqType == 200;
    }

}
