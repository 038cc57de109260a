/*
 * Posts the anchor, logged-in user and room ids to the banner timer endpoint.
 * SideBannerTextCallback handles the reply.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;

/**
 * One poll of the side banner text on the UI thread: the reply replaces adText.
 */
class SideBannerPollRunnable implements Runnable {
    final SideBannerRefreshTask task;

    SideBannerPollRunnable(SideBannerRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The live activity is reached through the owner chain of the task.
        LiveActivity activity = task.owner.owner.activity;
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("anchorUserId", activity.anchor.getUserId());
        params.put("userId", LoginInfo.getUserId());
        params.put("roomId", activity.roomId);
        // The callback receives task.owner, not the task itself.
        ApiClient.postArray("http://www.live-service.example/spe-data/api/activityAppLiveConf/leftTimer.htm", params,
                new SideBannerTextCallback(task.owner));
    }
}
