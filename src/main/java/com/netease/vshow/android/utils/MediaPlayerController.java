/*
 * Stops shared playback by clearing the play request, player and video URI held statically in
 * MediaPlayerService and by sending PlayerService a start intent with cmd_key 6.
 * stopLiveAudioExcept also sends the hide-live-audio broadcast locally first, while close skips
 * that broadcast and keeps the stored player type.
 */
package com.netease.vshow.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.netease.vshow.android.service.MediaPlayerService;
import com.netease.vshow.android.service.PlayerService;

public class MediaPlayerController {
    public static void stopLiveAudio(Activity context) {
        stopLiveAudioExcept(context, -1);
    }

    public static void stopLiveAudioExcept(Activity context, int exceptPlayerType) {
        Intent intent = new Intent("com.netease.vshow.android.MAIN_HIDE_LIVE_AUDIO_VIEW");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        MediaPlayerService.setPlayRequested(false);
        // With type 2 playing, passing 2 keeps it playing, while passing 3 stops it and stores 3
        // as the type. Passing -1 always stops playback, as stopLiveAudio does.
        if (MediaPlayerService.getPlayerType() != exceptPlayerType
                /** 传值为-1，则为全部停止 */
                || exceptPlayerType == -1) {
            MediaPlayerService.setPlayerType(exceptPlayerType);
            MediaPlayerService.setPlayer(null);
            MediaPlayerService.setVideoUri(null);
            Intent mIntent = new Intent(context, PlayerService.class);
            mIntent.putExtra("cmd_key", 6);
            context.startService(mIntent);
        }
    }


    public static void close(Context context) {
        MediaPlayerService.setPlayRequested(false);
        MediaPlayerService.setPlayer(null);
        MediaPlayerService.setVideoUri(null);
        Intent intent = new Intent(context, PlayerService.class);
        intent.putExtra("cmd_key", 6);
        context.startService(intent);
    }
}
