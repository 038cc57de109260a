/*
 * Installed on the input panel by ResizeMessageHandler. A click hides the soft keyboard for the
 * input field and makes the panel non-clickable until the next shrink message.
 */
package com.netease.vshow.android.love.helper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.utils.SystemUtil;

class KeyboardHideClickListener implements View.OnClickListener {

    final ResizeMessageHandler handler;

    KeyboardHideClickListener(ResizeMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        SystemUtil.hideSoftInput(handler.view.context, (TextView) handler.view.inputEdit);
        handler.view.inputPanel.setClickable(false);
    }
}
