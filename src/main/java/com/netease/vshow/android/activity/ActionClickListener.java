/*
 * Click handler bound to a LiveActivity: each click logs a debug line and asks the activity's
 * speak fragment to show the soft keyboard.
 */
package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.vshow.android.utils.Logger;

class ActionClickListener implements View.OnClickListener {
    final LiveActivity activity;

    ActionClickListener(LiveActivity liveactivity) {
        super();
        activity = liveactivity;
    }

    @Override
    public void onClick(View view) {
        Logger.logDebugWithTag("devtag", (new StringBuilder()).append("onClick---->").toString());
        activity.getSpeakFragment().showSoftKeyboard();
    }
}
