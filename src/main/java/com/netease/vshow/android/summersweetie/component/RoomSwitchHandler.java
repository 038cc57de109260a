/*
 * On a successful push, replaces the online count with the body's roomNum and reloads the audience
 * list, the same two steps RoomNumHandler takes.
 */
package com.netease.vshow.android.summersweetie.component;

import org.json.JSONException;
import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import org.json.JSONObject;

class RoomSwitchHandler extends AbstractJsonListener {

    RoomSwitchHandler(LiveAudiencesComponent audiencesComponent) {
        this.audiencesComponent = audiencesComponent;
    }

    @Override
    public void handleJson(JSONObject jsonResponse, int respNo,
                           JSONObject respBody) throws JSONException {

        // getInt throws JSONException when roomNum is absent, so then neither the count nor the
        // list changes.
        audiencesComponent.setOnlineCount(respBody.getInt("roomNum"));
        audiencesComponent.reloadAudiences();
    }

    @Override
    public boolean shouldHandle(final String queueId, final int respNo) {
        return respNo == 200;
    }

    final LiveAudiencesComponent audiencesComponent;
}
