/*
 * Click handler that goes on the root view after the layout has shrunk. It closes input, lays out
 * the layout_root view again at the width and height kept in the message's arg1 and arg2, and
 * stops root from taking clicks.
 */
package com.netease.vshow.android.summersweetie.component;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.summersweetie.view.ResizeRelativeLayout;

class ShowLayoutClickListener implements View.OnClickListener {

    ShowLayoutClickListener(FunctionsHandler handler, Message msg) {
        this.handler = handler;
        this.message = msg;
    }

    @Override
    public void onClick(View v) {
        handler.functionsComponent.closeInput();
        ResizeRelativeLayout resizeRelativeLayout = (ResizeRelativeLayout) ((Activity) handler.functionsComponent.context)
                .findViewById(R.id.layout_root);
        // For a message with arg1 1080 and arg2 1920, the layout spans from 0,0 to 1080,1920.
        resizeRelativeLayout.layout(0, 0, message.arg1, message.arg2);
        ((Activity) handler.functionsComponent.context).findViewById(R.id.root).setClickable(false);
    }

    final FunctionsHandler handler;
    final Message message;
}
