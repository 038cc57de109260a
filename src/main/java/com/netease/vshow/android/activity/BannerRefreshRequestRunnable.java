package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;

/**
 * One polling request for the banner text, made on the UI thread.
 */
class BannerRefreshRequestRunnable implements Runnable {
    final BannerRefreshTimerTask owner;

    BannerRefreshRequestRunnable(BannerRefreshTimerTask bannerrefreshtimertask)
    {
        super();
        owner = bannerrefreshtimertask;
    }

    @Override
    public void run() {
        com.b.a.a.af requestparams = new com.b.a.a.af();
        LiveAnchor liveanchor = owner.owner.owner.activity.getAnchor();
        // With no anchor yet, this tick sends nothing; the timer keeps running.
        if(liveanchor != null) {
            String s = liveanchor.getUserId();
            String s1 = LoginInfo.getUserId();
            requestparams.a("anchorUserId", s);
            requestparams.a("userId", s1);
            requestparams.a("roomId", owner.owner.owner.activity.roomId);
            ApiClient.postArray("http://www.live-service.example/spe-data/api/activityAppLiveConf/leftTimer.htm", requestparams, new BannerRefreshTextCallback(this));
        }
    }
}
