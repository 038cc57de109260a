/*
 * Reads the current anchor through the chain of owners from the timer task up to the activity. It
 * then posts the anchor's user id, the logged-in user id and the room id. The response goes to a
 * BannerRefreshTextCallback that holds this runnable.
 */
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
        com.loopj.android.http.RequestParams requestparams = new com.loopj.android.http.RequestParams();
        LiveAnchor liveanchor = owner.owner.owner.activity.getAnchor();
        // With no anchor yet, this tick sends nothing; the timer keeps running.
        if(liveanchor != null) {
            String s = liveanchor.getUserId();
            String s1 = LoginInfo.getUserId();
            requestparams.put("anchorUserId", s);
            requestparams.put("userId", s1);
            // roomId is read from the activity on every tick, so a room change is picked up by the
            // next request.
            requestparams.put("roomId", owner.owner.owner.activity.roomId);
            ApiClient.postArray("http://www.live-service.example/spe-data/api/activityAppLiveConf/leftTimer.htm", requestparams, new BannerRefreshTextCallback(this));
        }
    }
}
