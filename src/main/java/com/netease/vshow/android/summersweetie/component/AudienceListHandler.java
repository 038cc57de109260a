/*
 * On a successful push whose body carries a "list" array, lowers the audience component's online
 * count by the array's length and then reloads the audience list. Bodies without that key are
 * ignored.
 */
package com.netease.vshow.android.summersweetie.component;

import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AudienceListHandler extends AbstractJsonListener {

    AudienceListHandler(LiveAudiencesComponent audiencesComponent) {
        this.audiencesComponent = audiencesComponent;
    }

    @Override
    public void handleJson(JSONObject jsonResponse, int respNo,
                           JSONObject respBody) throws JSONException {
        if (respBody.has("list")) {
            JSONArray userList = respBody.getJSONArray("list");
            // For example, a list of 3 users lowers the online count by 3.
            audiencesComponent.removeOnlineCount(userList.length());
            audiencesComponent.reloadAudiences();
        }
    }

    @Override
    public boolean shouldHandle(final String queueId, final int respNo) {
        return respNo == 200;
    }

    final LiveAudiencesComponent audiencesComponent;
}
