/*
 * Surface callback that keeps the video view's surface fields in step with the surface's life and
 * drives playback from them. On creation it resumes a suspended player, opens the video or
 * restarts it; on a size change matching the video while the target is playing it starts playback;
 * on destruction it pauses or detaches the display and sets the target to 7.
 */
package com.netease.vshow.android.view;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {

	final VideoView videoView;

	SurfaceCallback(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		videoView.surfaceHolder = holder;
		if (videoView.mediaPlayer != null) {
			videoView.mediaPlayer.setDisplay(videoView.surfaceHolder);
		}

		// 3 = playing
		boolean isValidState = (videoView.targetState == 3);
		// True only when the new surface size equals the video size, e.g. 640x360 for a 640x360
		// video.
		boolean hasValidSize = !(videoView.videoWidth != w || videoView.videoHeight != h);

		videoView.surfaceWidth = w;
		videoView.surfaceHeight = h;
		if (videoView.mediaPlayer != null && isValidState && hasValidSize) {
			if (videoView.seekWhenPrepared != 0) {
				videoView.seekTo(videoView.seekWhenPrepared);
			}
			videoView.start();
			if (videoView.mediaController != null) {
				if (videoView.mediaController.isShowing())
					videoView.mediaController.hide();
				videoView.mediaController.show();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		videoView.surfaceHolder = holder;
		// 6 = suspended, 7 = waiting to resume
		if (videoView.mediaPlayer != null && videoView.currentState == 6 && videoView.targetState == 7) {
			videoView.mediaPlayer.setDisplay(videoView.surfaceHolder);
			videoView.resumeVideo();
		} else if (videoView.targetState != 7) {
			videoView.openVideo();
		} else if (videoView.shouldResume) {
			videoView.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// after we return from this we can't use the surface any more
		videoView.surfaceHolder = null;
		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		// Skipped while suspended (6), so the suspended player and its target are left as they
		// are.
		if (videoView.mediaPlayer != null && videoView.currentState != 6) {
			if (videoView.shouldResume) {
				videoView.pause();
			} else {
				videoView.mediaPlayer.setDisplay(null);
			}
			videoView.targetState = 7;
		}
	}
}
