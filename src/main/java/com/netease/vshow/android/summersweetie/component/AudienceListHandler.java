package com.netease.vshow.android.summersweetie.component;

import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;

/**
 * Removes one from the online count per entry in "list"; a body without "list" changes nothing.
 */
class AudienceListHandler extends AbstractJsonListener {

    AudienceListHandler(LiveAudiencesComponent audiencesComponent) {
        this.audiencesComponent = audiencesComponent;
    }

    @Override
    public void handleJson(org.json.c_2 jsonResponse, int respNo,
                           org.json.c_2 respBody) throws org.json.b_2 {
        if (respBody.i("list")) {
            org.json.a_2 userList = respBody.e("list");
            audiencesComponent.removeOnlineCount(userList.a());
            audiencesComponent.reloadAudiences();
        }
    }

    @Override
    public boolean shouldHandle(final String queueId, final int respNo) {
        return respNo == 200;
    }

    final LiveAudiencesComponent audiencesComponent;
}
