/*
 * Dismiss handler for the gift-number popup. It stops the popup's layout listening and clears the
 * gold manager's listener, undoing the registrations made when the popup was shown.
 */
package com.netease.vshow.android.mobilelive.gift;

import android.widget.PopupWindow.OnDismissListener;

import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.view.GiftPopupWindow;

final class HidePopupListener implements OnDismissListener {
    final GiftPopupWindow view;
    final MLLiveActivity activity;

    HidePopupListener(GiftPopupWindow view, MLLiveActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        view.unregisterLayoutListener();
        activity.getGoldManager().setListener(null);
    }
}
