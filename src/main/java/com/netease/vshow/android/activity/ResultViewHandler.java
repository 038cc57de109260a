/*
 * Handles message 100 by hiding the back, menu, more and share buttons, showing both footers and
 * setting controlsVisible to false; every other code is ignored.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ResultViewHandler extends Handler {
    final FamilyActivity activity;

    ResultViewHandler(FamilyActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // INVISIBLE rather than GONE keeps the buttons' layout space, so the views around
                // them do not move.
                this.activity.backButton.setVisibility(View.INVISIBLE);
                this.activity.menuButton.setVisibility(View.INVISIBLE);
                this.activity.moreButton.setVisibility(View.INVISIBLE);
                this.activity.shareButton.setVisibility(View.INVISIBLE);
                this.activity.footerLeft.setVisibility(View.VISIBLE);
                this.activity.footerRight.setVisibility(View.VISIBLE);
                this.activity.controlsVisible = false;
                return;
            default:
                return;
        }
    }
}
