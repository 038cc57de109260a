/*
 * Reacts to a successful server push by counting one more online viewer on the audience component
 * and then asking that component to reload its list of audiences.
 */
package com.netease.vshow.android.summersweetie.component;

import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import org.json.JSONObject;

class AudienceCountHandler extends AbstractJsonListener {

    AudienceCountHandler(LiveAudiencesComponent audiencesComponent) {
        this.audiencesComponent = audiencesComponent;
    }

    @Override
    public void handleJson(JSONObject jsonResponse, int respNo,
                           JSONObject respBody) {

        audiencesComponent.addOnlineCount(1);
        audiencesComponent.reloadAudiences();
    }

    @Override
    public boolean shouldHandle(final String queueId, final int respNo) {
        // Accepts a message only when its response number is 200, whatever queue it came on.
        return respNo == 200;
    }

    final LiveAudiencesComponent audiencesComponent;
}
