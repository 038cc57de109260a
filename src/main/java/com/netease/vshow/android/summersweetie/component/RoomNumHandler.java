/*
 * Sets the online count to the body's roomNum on a successful push and reloads the audiences. A
 * missing roomNum throws JSONException before either step happens.
 */
package com.netease.vshow.android.summersweetie.component;

import org.json.JSONException;
import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import org.json.JSONObject;

class RoomNumHandler extends AbstractJsonListener {

    RoomNumHandler(LiveAudiencesComponent audiencesComponent) {
        this.audiencesComponent = audiencesComponent;
    }

    @Override
    public void handleJson(JSONObject jsonResponse, int respNo,
                           JSONObject respBody) throws JSONException {

        int num = respBody.getInt("roomNum");
        // Replaces the count outright, unlike the handlers that add one or subtract a list's
        // length.
        audiencesComponent.setOnlineCount(num);
        audiencesComponent.reloadAudiences();
    }

    @Override
    public boolean shouldHandle(final String queueId, final int respNo) {
        return respNo == 200;
    }

    final LiveAudiencesComponent audiencesComponent;
}
