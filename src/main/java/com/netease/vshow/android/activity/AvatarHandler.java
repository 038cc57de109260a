/*
 * Handles messages for the avatar editing screen; message code 0 attaches the activity's avatar
 * adapter to its grid and refreshes the grid.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;

class AvatarHandler extends Handler{
    final MineEditAvatarActivity activity;

    AvatarHandler(MineEditAvatarActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Skips the refresh while no adapter has been created yet.
                if (activity.avatarAdapter != null) {
                    activity.avatarGrid.setAdapter(activity.avatarAdapter);
                    activity.avatarAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
