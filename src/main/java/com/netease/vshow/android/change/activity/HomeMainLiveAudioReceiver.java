/*
 * Shows or hides the home screen's live audio bar in response to two broadcast actions. The show
 * action fills the bar from the intent's avatar, nick, room id, room type and platform extras,
 * then makes it visible. The hide action clears the bar's data and removes it from layout.
 */
package com.netease.vshow.android.change.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class HomeMainLiveAudioReceiver extends BroadcastReceiver {
    final HomeMainActivity activity;

    HomeMainLiveAudioReceiver(HomeMainActivity homeMainActivity) {
        this.activity = homeMainActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.netease.vshow.android.MAIN_SHOW_LIVE_AUDIO_VIEW")) {
            String avatar = intent.getStringExtra("com.netease.vshow.android.MAIN_SHOW_LIVE_AUDIO_VIEW_BROADCAST_AVATAR_KEY");
            String nick = intent.getStringExtra("com.netease.vshow.android.MAIN_SHOW_LIVE_AUDIO_VIEW_BROADCAST_NICK_KEY");
            // A missing room id extra defaults to -1. Missing type and platform extras default to
            // 0.
            int roomId = intent.getIntExtra("com.netease.vshow.android.MAIN_SHOW_LIVE_AUDIO_VIEW_BROADCAST_ROOM_ID_KEY", -1);
            int type = intent.getIntExtra("com.netease.vshow.android.MAIN_SHOW_LIVE_AUDIO_VIEW_BROADCAST_ROOM_TYPE_KEY", 0);
            int plat = intent.getIntExtra("com.netease.vshow.android.MAIN_SHOW_LIVE_AUDIO_VIEW_BROADCAST_ROOM_PLAT_KEY", 0);
            // The data is set before the view becomes visible, so the bar never shows stale
            // content.
            this.activity.liveAudioView.setData(avatar, nick, roomId, type, plat);
            this.activity.liveAudioView.setVisibility(View.VISIBLE);
            return;
        }
        // Only reached when the action is not the show action. Any other action changes nothing.
        if (action.equals("com.netease.vshow.android.MAIN_HIDE_LIVE_AUDIO_VIEW")) {
            // The hide path resets the data to empty strings, room -1 and zeros before hiding the
            // view.
            this.activity.liveAudioView.setData("", "", -1, 0, 0);
            this.activity.liveAudioView.setVisibility(View.GONE);
        }
    }
}
