/*
 * Player error callback that logs both codes, sets the video view's current and target state to
 * the error value -1, hides any media controller and offers the error to the view's own error
 * listener.
 */
package com.netease.vshow.android.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

class ErrorListener implements IMediaPlayer.OnErrorListener {

	final VideoView videoView;

	ErrorListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
		DebugLog.dfmt(VideoView.logTag, "Error: %d, %d", framework_err, impl_err);
		// -1 = error
		videoView.currentState = -1;
		videoView.targetState = -1;

		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
        }
		/* If an error handler has been supplied, use it and finish. */
		if (videoView.errorListener != null) {
			if (videoView.errorListener.onError(videoView.mediaPlayer, framework_err, impl_err)) {
				return true;
			}
        }
        // The result is true whether or not the view's listener returned true.
        return true;
	}
}
