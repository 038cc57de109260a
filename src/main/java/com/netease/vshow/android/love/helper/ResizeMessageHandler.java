/*
 * Reacts to the two resize messages from ResizeListener, on the Looper the helper's Handler was
 * built on. Both messages change the input panel's clickability, and a growth message also shows
 * the bar panel.
 */
package com.netease.vshow.android.love.helper;

import android.os.Handler;
import android.os.Message;

import com.netease.vshow.android.laixiu.util.Logger;

class ResizeMessageHandler extends Handler {
    final LoveContentViewHelper view;

    ResizeMessageHandler(LoveContentViewHelper view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Cases 1 and 2 mirror msgResizeBigger and msgResizeSmaller; any other what value is
        // ignored.
        switch (msg.what) {
            case 1:
                Logger.logDebugTagged("danmu", "MSG_RESIZE_BIGGER---->");
                view.showBarPanel();
                view.inputPanel.setClickable(false);
                break;
            case 2:
                Logger.logDebugTagged("danmu", "MSG_RESIZE_SMALLER---->");
                // A new KeyboardHideClickListener is attached on every shrink message and replaces
                // the previous one, since a view holds a single click listener.
                view.inputPanel.setOnClickListener(new KeyboardHideClickListener(this));
                view.inputPanel.setClickable(true);
                break;
        }
    }
}
