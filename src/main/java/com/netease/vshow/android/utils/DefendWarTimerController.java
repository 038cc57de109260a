/*
 * Sends the defend-war request periodically while the user is logged in and the feature is
 * enabled. The controller owns at most one PeriodicTask, and each tick goes through
 * DefendWarTickListener back to this controller's room activity.
 */
package com.netease.vshow.android.utils;

import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.LoginInfo;

/**
 * 反攻一分钟
 */
public class DefendWarTimerController {

    private PeriodicTask timer;
    RoomActivity roomActivity;

    public DefendWarTimerController(RoomActivity roomActivity) {
        this.roomActivity = roomActivity;
    }

    private void startTimer(){
        // Cancelling first keeps repeated enabling from leaving two tasks sending requests.
        cancelTimer();
        timer = new PeriodicTask(new DefendWarTickListener(this), 60000L);
    }

    private void cancelTimer(){
        if (timer != null){
            timer.stop();
            timer = null;
        }
    }

    public void stop(){
        cancelTimer();
    }

    public void setDefendWarEnabled(boolean enabled){
        // Being logged out forces the cancel branch even when enabled is true.
        if (LoginInfo.isLogin() && enabled){
            startTimer();
            timer.start(60000L);
        }else{
            cancelTimer();
        }
    }
}
