/*
 * Runnable that, when run, posts the anchor's user id, the logged-in user id and the room id to
 * the left-timer endpoint. The reply goes to a LeftTimerCallback, which writes the returned text
 * to the banner. Nothing is sent while the activity has no anchor.
 */
package com.netease.vshow.android.mobilelive.activity;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;

class LeftTimerTask implements Runnable {

    final LeftRefreshTask owner;

    LeftTimerTask (LeftRefreshTask task) {

        owner = task;
    }

    @Override
    public void run() {

        RequestParams param = new RequestParams();
        LiveAnchor anchor = owner.leftBannerImageListener.leftBannerCallback.mlLiveActivity.getAnchor();
        // With no anchor, no request is made and the banner keeps its current text.
        if (anchor != null) {

            String anchorUserId = anchor.getUserId();
            String userId = LoginInfo.getUserId();
            param.put("anchorUserId", anchorUserId);
            param.put("userId", userId);
            param.put("roomId", owner.leftBannerImageListener.leftBannerCallback.mlLiveActivity.roomId);

            ApiClient.postArray("http://www.liveshow.example/spe-data/api/activityAppLiveConf/leftTimer.htm", param, new LeftTimerCallback(this));
        }
    }

}
