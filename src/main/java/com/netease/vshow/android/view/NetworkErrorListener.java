/*
 * Player network error callback that logs the codes, sets the video view's current and target
 * state to the error value, hides any media controller and gives the view's own listener the first
 * chance to handle it.
 */
package com.netease.vshow.android.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

class NetworkErrorListener implements IMediaPlayer.OnNetworkErrorListener {

	final VideoView videoView;

	NetworkErrorListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onNetworkError(IMediaPlayer mp, int what, int extra) {
		DebugLog.dfmt(VideoView.logTag, "NetworkError: %d, %d", what, extra);
		// -1 = error
		videoView.currentState = -1;
		videoView.targetState = -1;

		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
        }

		if (videoView.networkErrorListener != null) {
            if (videoView.networkErrorListener.onNetworkError(videoView.mediaPlayer, what, extra)) {
                return true;
            }
        }

        // Reached only when no listener is set or the listener returns false.
        videoView.stopPlayback();
        return true;
	}
}
