/*
 * Turns rectangle size changes into messages for the component's handler, comparing heights only.
 * Both heights must be positive. A taller layout sends code 1, and an equal or shorter one sends
 * code 2 with the old width and height in arg1 and arg2.
 */
package com.netease.vshow.android.laixiu.component;

import android.os.Message;

import com.netease.vshow.android.laixiu.view.OnRectChangeListener;

class LayoutSizeListener implements OnRectChangeListener {
    final LiveFunctionsComponent component;

    LayoutSizeListener(LiveFunctionsComponent component) {
        this.component = component;
    }

    @Override
    public void onRectChange(int w, int h, int oldw, int oldh) {
        if (h > 0 && oldh > 0) {
            if (h > oldh) {
                Message m = new Message();
                m.what = 1;
                component.handler.sendMessage(m);
            } else {
                Message m = new Message();
                m.what = 2;
                m.arg1 = oldw;
                m.arg2 = oldh;
                component.handler.sendMessage(m);
            }

        }
    }
}
