/*
 * Click handler installed after the layout shrank. It hides the input, lays the watch-live
 * fragment out again at the old width and height carried in the message's arg1 and arg2, and makes
 * the command layout unclickable again.
 */
package com.netease.vshow.android.laixiu.component;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.view.ResizeRelativeLayout;

class ResizeClickListener implements View.OnClickListener {
    final LayoutChangeHandler handler;
    final Message message;

    ResizeClickListener(LayoutChangeHandler handler, Message message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        handler.component.hideInput();
        ((ResizeRelativeLayout) ((Activity) handler.component.context).findViewById(R.id.watchlive_fragment)).layout(0, 0, message.arg1, message.arg2);
        ((Activity) handler.component.context).findViewById(R.id.watchlive_command_layout).setClickable(false);
    }
}
