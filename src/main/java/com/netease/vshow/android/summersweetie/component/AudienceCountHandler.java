package com.netease.vshow.android.summersweetie.component;

import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;

/**
 * Each arrival adds exactly one to the online count, whatever the body holds, and then reloads the
 * list.
 */
class AudienceCountHandler extends AbstractJsonListener {

    AudienceCountHandler(LiveAudiencesComponent audiencesComponent) {
        this.audiencesComponent = audiencesComponent;
    }

    @Override
    public void handleJson(org.json.c_2 jsonResponse, int respNo,
                           org.json.c_2 respBody) {

        audiencesComponent.addOnlineCount(1);
        audiencesComponent.reloadAudiences();
    }

    @Override
    public boolean shouldHandle(final String queueId, final int respNo) {
        return respNo == 200;
    }

    final LiveAudiencesComponent audiencesComponent;
}
