/*
 * Click handler for another user's public-chat message whose only effect is a tracking event; it
 * opens nothing and changes no view.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;

class ChatOtherContentClickListener implements View.OnClickListener {
    final ChatMsgAdapter owner;


    ChatOtherContentClickListener(ChatMsgAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        DATracker.getInstance().trackEvent("live_publicchat_otherContentClick", "直播间公聊", "直播间公聊点击他人发言");
    }

}
