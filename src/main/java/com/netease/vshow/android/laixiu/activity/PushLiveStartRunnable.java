/*
 * Starts the live stream with the anchor cover image path and sends event 1001 to the presenter,
 * but only when the network is available. Without a network it shows a short toast and finishes
 * the activity.
 */
package com.netease.vshow.android.laixiu.activity;

import android.widget.Toast;
import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.helper.AnchorCoverTips;
import com.netease.vshow.android.laixiu.helper.LiveStreamManager;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.utils.NetworkUtils;

class PushLiveStartRunnable implements Runnable {
    final PushLiveActivity activity;

    PushLiveStartRunnable(PushLiveActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
            ((LiveStreamManager) this.activity.presenter).startLiveStream(AnchorCoverTips.getInstance().getImagePath());
            this.activity.presenter.dispatchEvent(1001, new Object[0]);
            return;
        }
        CustomToast.makeText(this.activity.getApplicationContext(), R.string.net_disconnected, Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}
