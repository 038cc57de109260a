/*
 * Handler for the layout-size messages that KeyboardLayoutListener sends, switching the root
 * view's click handling on and off.
 */
package com.netease.vshow.android.summersweetie.component;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.netease.vshow.android.R;

class FunctionsHandler extends Handler {

    FunctionsHandler(final LiveFunctionsComponent functionsComponent) {
        this.functionsComponent = functionsComponent;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 1 is sent when the layout grows. Input is closed and the root view stops
            // taking clicks.
            case 1:
                functionsComponent.closeInput();
                ((Activity) functionsComponent.context).findViewById(R.id.root).setClickable(false);
                break;
            // Message 2 is sent when the layout shrinks. A click on root then runs
            // ShowLayoutClickListener, which keeps this message so it can read the old width and
            // height from arg1 and arg2.
            case 2:
                ((Activity) functionsComponent.context).findViewById(R.id.root).setOnClickListener(new ShowLayoutClickListener(this, msg));
                ((Activity) functionsComponent.context).findViewById(R.id.root).setClickable(true);
                break;
            default:
                break;
        }
    }

    final LiveFunctionsComponent functionsComponent;
}
