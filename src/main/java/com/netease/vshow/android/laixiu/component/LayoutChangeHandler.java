/*
 * Handler for layout-size messages sent by LayoutSizeListener. Code 1 (layout grew) hides the
 * input and makes the command layout unclickable. Code 2 (layout shrank or stayed the same)
 * installs a ResizeClickListener carrying the old size and makes the command layout clickable, so
 * a tap can restore that size.
 */
package com.netease.vshow.android.laixiu.component;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.netease.vshow.android.R;

class LayoutChangeHandler extends Handler {
    final LiveFunctionsComponent component;

    LayoutChangeHandler(LiveFunctionsComponent component) {
        this.component = component;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                component.hideInput();
                ((Activity) component.context).findViewById(R.id.watchlive_command_layout).setClickable(false);
                break;
            case 2:
                ((Activity) component.context).findViewById(R.id.watchlive_command_layout).setOnClickListener(new ResizeClickListener(this, msg));
                ((Activity) component.context).findViewById(R.id.watchlive_command_layout).setClickable(true);
                break;
        }
    }
}
