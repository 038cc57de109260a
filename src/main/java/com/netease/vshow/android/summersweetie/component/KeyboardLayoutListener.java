/*
 * Turns size changes of a resizing layout into messages for the functions component's handler. A
 * taller height sends message 1; a shorter or equal height sends message 2 with the old width and
 * height.
 */
package com.netease.vshow.android.summersweetie.component;

import android.os.Message;

import com.netease.vshow.android.summersweetie.view.SizeChangedListener;

class KeyboardLayoutListener implements SizeChangedListener {

    KeyboardLayoutListener(final LiveFunctionsComponent functionsComponent) {
        this.functionsComponent = functionsComponent;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Changes that involve a zero height, such as the first layout pass, are ignored; equal
        // heights count as shrinking.
        if (h > 0 && oldh > 0) {
            if (h > oldh) {
                Message msg = new Message();
                msg.what = 1;
                functionsComponent.handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = oldw;
                msg.arg2 = oldh;
                functionsComponent.handler.sendMessage(msg);
            }
        }
    }

    final LiveFunctionsComponent functionsComponent;
}
