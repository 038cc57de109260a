/*
 * One poll for the timer text, run on the UI thread by LeftTimerTask. It puts the anchor id, the
 * logged-in user's id and roomId into request params and posts them; LeftTimerPollResponseHandler
 * then updates adText from the reply.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;

class LeftTimerPollRunnable implements Runnable {
    final LeftTimerTask task;

    LeftTimerPollRunnable(LeftTimerTask task2) {
        this.task = task2;
    }

    @Override
    public void run() {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // Chooses the id the same way as the one-off request in LeftTimerImageListener: the
        // anchor's id if it is non-null, otherwise the user info's id.
        String userId = this.task.listener.parent.activity.getAnchor().getUserId() == null ? this.task.listener.parent.activity.getUserInfo().getUserId() : this.task.listener.parent.activity.getAnchor().getUserId();
        String selfUserId = LoginInfo.getUserId();
        params.put("anchorUserId", userId);
        params.put("userId", selfUserId);
        params.put("roomId", this.task.listener.parent.activity.roomId);
        ApiClient.postArray("http://www.stream-site.example/spe-data/api/activityAppLiveConf/leftTimer.htm", params, new LeftTimerPollResponseHandler(this));
    }
}
