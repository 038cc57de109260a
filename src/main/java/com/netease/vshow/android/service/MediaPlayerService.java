/*
 * Keeps one process-wide media player, together with its type, video URI and a play-requested
 * flag, in static fields so that any screen can share it through the static accessors. The service
 * itself only exists: startPlayerService starts it, and binding returns null.
 */
package com.netease.vshow.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerService extends Service {

	private static IMediaPlayer mediaPlayer;
	/**
	 * Stays -1 until setPlayerType is called.
	 */
	private static int playerType = -1;
	private static Uri videoUri;
	private static boolean playRequested = false;
	
	public static IMediaPlayer getPlayer() {
		return mediaPlayer;
	}

	public static void setPlayerType(int type) {
		playerType = type;
	}

	public static void setVideoUri(Uri uri) {
		videoUri = uri;
	}

	public static void setPlayer(IMediaPlayer player) {
		// A different player replaces the current one, which is reset if playing and then
		// released. Passing the same instance changes nothing, and passing null releases the
		// current player and leaves none.
		if(mediaPlayer != null && mediaPlayer != player){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.reset();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = player;
	}

	public static void setPlayRequested(boolean state) {
		playRequested = state;
	}

	
	public static Uri getVideoUri() {
		return videoUri;
	}
	public static void startPlayerService(Context context) {
		Intent intent = MediaPlayerService.newIntent(context);
		context.startService(intent);
	}
	public static boolean isPlayRequested() {
		return playRequested;
	}
	public static int getPlayerType() {
		return playerType;
	}
	
	public static Intent newIntent(Context packageContext) {
		return new Intent(packageContext, MediaPlayerService.class);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
