/*
 * Handler for the avatar-editing screen: a message with what 0 attaches the activity's adapter to
 * its grid view and refreshes it.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;

class AvatarEditHandler extends Handler {
    final ChatGroupIntroEditAvatarActivity activity;

    AvatarEditHandler(ChatGroupIntroEditAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // If the adapter is still null, the message does nothing, so an early message
                // leaves the grid empty.
                if(activity.adapter != null){
                    activity.gridView.setAdapter(activity.adapter);
                    activity.adapter.notifyDataSetChanged();
                }

        }
    }
}
