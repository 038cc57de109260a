/*
 * Opens the chat search screen through ActivityNavigator on any click.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;
import com.netease.vshow.android.utils.ActivityNavigator;

class HomeChatClickListener implements View.OnClickListener {
    final HomeChatActivity activity;

    HomeChatClickListener(HomeChatActivity homeChatActivity) {
        this.activity = homeChatActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ActivityNavigator.openChatSearch(this.activity);
    }
}
