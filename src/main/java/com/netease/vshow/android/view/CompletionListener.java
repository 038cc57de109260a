/*
 * Player completion callback that sets both current and target state of the video view to
 * completed, hides any media controller and passes completion on to the view's own listener.
 */
package com.netease.vshow.android.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

class CompletionListener implements IMediaPlayer.OnCompletionListener {

	final VideoView videoView;

	CompletionListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		DebugLog.d(VideoView.logTag, "onCompletion");
		// 5 = playback completed
		videoView.currentState = 5;
		videoView.targetState = 5;
		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
        }
		if (videoView.completionListener != null) {
			// Passes the view's stored player rather than the callback argument mp.
			videoView.completionListener.onCompletion(videoView.mediaPlayer);
        }
	}
}
