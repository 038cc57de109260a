/*
 * On popup dismissal, detaches the guard view by setting the contribution manager's listener to
 * null.
 */
package com.netease.vshow.android.mobilelive.gift;

import android.widget.PopupWindow.OnDismissListener;

import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;

final class ClearPopupListener implements OnDismissListener {
    final MLLiveActivity activity;

    ClearPopupListener(MLLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The cast makes the null argument resolve against the GuardListView-typed setListener.
        activity.getContributionManager().setListener((GuardListView) null);
    }
}
