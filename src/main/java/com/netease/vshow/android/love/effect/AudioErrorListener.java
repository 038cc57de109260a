/*
 * Handles a MediaPlayer error for one named clip: logs both error codes and asks the manager to
 * dequeue that clip.
 */
package com.netease.vshow.android.love.effect;

import android.media.MediaPlayer;

import com.netease.vshow.android.utils.Logger;

class AudioErrorListener implements MediaPlayer.OnErrorListener {
	final String audioName;
	final AudioPlayersManager manager;
	
	AudioErrorListener(AudioPlayersManager manager, String audioName) {
		this.manager=manager;
		this.audioName=audioName;
	}
	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		Logger.logInfoWithTag("LoveAudioPlayersManager", "LoveAudioPlayersManager: onError: "+what+" "+extra);
		manager.dequeue(audioName);
		// False leaves the error unhandled, so MediaPlayer then calls any completion listener set
		// on the player.
		return false;
	}
}
