/*
 * One poll for the timer text on the template path, posted to the UI thread by TemplateTimerTask.
 * It sends the anchor id, the logged-in user's id and roomId, and passes the reply to a
 * GiftTextResponseHandler built from this runnable.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;

class TemplateTimerPollRunnable implements Runnable {
    final TemplateTimerTask task;

    TemplateTimerPollRunnable(TemplateTimerTask task2) {
        this.task = task2;
    }

    @Override
    public void run() {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        LiveAnchor anchor = this.task.listener.parent.activity.getAnchor();
        // With no anchor the poll is skipped; the Timer keeps firing, so a later run sends the
        // request once an anchor exists.
        if (anchor != null) {
            String userId = anchor.getUserId();
            String selfUserId = LoginInfo.getUserId();
            params.put("anchorUserId", userId);
            params.put("userId", selfUserId);
            params.put("roomId", this.task.listener.parent.activity.roomId);
            ApiClient.postArray("http://www.stream-site.example/spe-data/api/activityAppLiveConf/leftTimer.htm", params, new GiftTextResponseHandler(this));
        }
    }
}
