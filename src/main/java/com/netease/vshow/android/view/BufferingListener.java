/*
 * Player buffering callback that stores the latest buffered percentage on the video view, then
 * passes the event on to the view's own buffering listener if one is set.
 */
package com.netease.vshow.android.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class BufferingListener implements IMediaPlayer.OnBufferingUpdateListener {

	final VideoView videoView;

	BufferingListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {
		videoView.bufferPercentage = percent;
		if (videoView.bufferingUpdateListener != null) {
			videoView.bufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
	}
}
