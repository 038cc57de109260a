/*
 * Turns size changes of the resize layout into messages on the helper's resizeHandler. Comparing t
 * with b decides between a growth message and a shrink message.
 */
package com.netease.vshow.android.love.helper;

import android.os.Message;

import com.netease.vshow.android.laixiu.view.OnRectChangeListener;

class ResizeListener implements OnRectChangeListener {
    final LoveContentViewHelper view;

    ResizeListener(LoveContentViewHelper view) {
        this.view = view;
    }

    @Override
    public void onRectChange(int l, int t, int r, int b) {
        // Any change where t or b is zero or negative is dropped without a message.
        if (t <= 0 || b <= 0) {
            return;
        }
        // For example, t=1200 and b=700 sends msgResizeBigger, while t=700 and b=1200 sends
        // msgResizeSmaller with r and b in arg1 and arg2.
        if (t > b)// resize out
        {
            Message msg = new Message();
            msg.what = view.msgResizeBigger;
            view.resizeHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = view.msgResizeSmaller;
            msg.arg1 = r;
            msg.arg2 = b;
            view.resizeHandler.sendMessage(msg);
        }
    }
}
