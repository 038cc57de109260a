package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handles message 100 by hiding the top buttons and showing the footers.
 */
class ResultViewHandler extends Handler {
    final FamilyActivity activity;

    ResultViewHandler(FamilyActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                this.activity.backButton.setVisibility(4);
                this.activity.menuButton.setVisibility(4);
                this.activity.moreButton.setVisibility(4);
                this.activity.shareButton.setVisibility(4);
                this.activity.footerLeft.setVisibility(0);
                this.activity.footerRight.setVisibility(0);
                // controlsVisible must match the hidden buttons so that later toggles read the
                // right state.
                this.activity.controlsVisible = false;
                return;
            default:
                return;
        }
    }
}
