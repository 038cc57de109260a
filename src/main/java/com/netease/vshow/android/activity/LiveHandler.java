/*
 * Main-thread handler for the live activity that reacts only to message 100. For that message it
 * hides the back, share, report and close buttons and the bottom bar, shows both side panels,
 * clears liveReady and, for a logged-in user, loads expiring items. Every other message is
 * ignored.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.netease.vshow.android.entity.LoginInfo;

class LiveHandler extends Handler {
    final LiveActivity activity;

    LiveHandler(LiveActivity liveactivity) {
        // Called with no Looper, the Handler binds to the looper of the thread that creates it.
        super();
        activity = liveactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 100:

                 activity.backButton.setVisibility(View.INVISIBLE);
                 activity.shareButton.setVisibility(View.INVISIBLE);
                 activity.reportButton.setVisibility(View.INVISIBLE);
                 activity.closeButton.setVisibility(View.INVISIBLE);
                 activity.bottomBar.setVisibility(View.INVISIBLE);
                 activity.leftPanel.setVisibility(View.VISIBLE);
                 activity.rightPanel.setVisibility(View.VISIBLE);
                 activity.liveReady = false;
                if(LoginInfo.isLogin())
                     activity.loadExpiringItems();

                break;
            default:
                break;
        }
    }
}
