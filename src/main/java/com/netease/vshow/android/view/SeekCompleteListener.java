/*
 * Player seek callback that logs completion and passes it, with the callback's own player
 * argument, to the video view's seek complete listener when one is set.
 */
package com.netease.vshow.android.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {

	final VideoView videoView;

	SeekCompleteListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onSeekComplete(IMediaPlayer mp) {
		DebugLog.d(VideoView.logTag, "onSeekComplete");
		if (videoView.seekCompleteListener != null) {
			videoView.seekCompleteListener.onSeekComplete(mp);
        }
	}
}
