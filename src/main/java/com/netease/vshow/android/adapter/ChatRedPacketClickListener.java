package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.ActivityNavigator;

/**
 * Chat red-packet link; packetId is compared with and used as a room id.
 */
class ChatRedPacketClickListener implements View.OnClickListener {
    final int packetId;
    final ChatMsgAdapter owner;

    ChatRedPacketClickListener(ChatMsgAdapter owner, int packetId) {
        this.owner = owner;
        this.packetId = packetId;
    }

    // Switches to the room the red packet was posted in, unless it is the current one.
    @Override
    public void onClick(View view) {
        // A tap in the same room does nothing, so the current room is not reopened.
        if (this.packetId != this.owner.activity.getRoomId()) {
            DATracker.getInstance().trackEvent("talk_red paper", "公聊区抢红包", "点击公聊区抢红包消息");
            ActivityNavigator.openLiveRoom(this.owner.activity, this.packetId, 0, 0);
            // The current room is closed after launching the new one, so both are not kept open.
            this.owner.activity.finish();
        }
    }
}
