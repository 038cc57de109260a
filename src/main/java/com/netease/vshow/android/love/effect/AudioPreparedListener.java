/*
 * When a player created by AudioPlayersManager.playWithUrl finishes preparing, starts it and
 * removes its sound name from the manager's pending list.
 */
package com.netease.vshow.android.love.effect;

import android.media.MediaPlayer;

import com.netease.vshow.android.utils.Logger;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayersManager manager;
    final String soundName;

    AudioPreparedListener(AudioPlayersManager mgr, String value) {
        manager = mgr;
        soundName = value;
    }

    /**
     * 准备完成后开始播放，并将音源标识出队
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.logInfoWithTag("LoveAudioPlayersManager", "LoveAudioPlayersManager: onPrepared");
        if (mp != null) {
            try {
                // dequeue comes after start, so if start throws IllegalStateException the name
                // stays pending.
                mp.start();
                manager.dequeue(soundName);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
