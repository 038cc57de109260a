/*
 * Wraps an optional dismiss listener so that dismissing a popup also unregisters its chat-message
 * panel and restores the activity toolbars.
 */
package com.netease.vshow.android.mobilelive.gift;

import android.widget.PopupWindow.OnDismissListener;

import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;

final class ChainedDismissListener implements OnDismissListener {
    final OnDismissListener listener;
    final MessageListener panel;
    final MLLiveActivity activity;

    ChainedDismissListener(OnDismissListener listener, MessageListener panel, MLLiveActivity activity) {
        this.listener = listener;
        this.panel = panel;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
        if (panel != null) {
            activity.removeChatMessage(panel);
        }
        activity.showToolbars();
    }
}
