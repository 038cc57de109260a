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
        LiveActivity activity = task.owner.owner.activity;
        com.b.a.a.af params = new com.b.a.a.af();
        params.a("anchorUserId", activity.anchor.getUserId());
        params.a("userId", LoginInfo.getUserId());
        params.a("roomId", activity.roomId);
        ApiClient.postArray("http://www.live-service.example/spe-data/api/activityAppLiveConf/leftTimer.htm", params,
                new SideBannerTextCallback(task.owner));
    }
}
