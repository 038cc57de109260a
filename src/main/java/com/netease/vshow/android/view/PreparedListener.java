package com.netease.vshow.android.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

/**
 * Moves the view to prepared, runs the pending seek, and starts playback once the surface size is
 * known.
 */
class PreparedListener implements IMediaPlayer.OnPreparedListener {

	final VideoView videoView;

	PreparedListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		DebugLog.d(VideoView.logTag, "onPrepared");
        // 2 = prepared
        videoView.currentState = 2;

        // 3 = playing
        videoView.targetState = 3;
        // The outside listener runs before the pending seek and the size check.
        if (videoView.preparedListener != null) {
        	videoView.preparedListener.onPrepared(videoView.mediaPlayer);
        }
        if (videoView.mediaController != null) {
        	videoView.mediaController.setEnabled(true);
        }
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();

        // Copied into a local because seekTo() may change seekWhenPrepared.
        long seekToPosition = videoView.seekWhenPrepared; // seekWhenPrepared may be changed after seekTo() call
        if (seekToPosition != 0) {
        	videoView.seekTo(seekToPosition);
        }

        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
        	videoView.setVideoLayout(videoView.aspectRatio);

            // With the surface already at video size no surfaceChanged callback comes, so playback
            // has to begin here.
            if (videoView.surfaceWidth == videoView.videoWidth && videoView.surfaceHeight == videoView.videoHeight) {
                // We didn't actually change the size (it was already at the size
                // we need), so we won't get a "surface changed" callback, so
                // start the video here instead of in the callback.
                if (videoView.targetState == 3) {
                	videoView.start();
                	if (videoView.mediaController != null) {
                		videoView.mediaController.show();
                    }
                } else if (!videoView.isPlaying() &&
                           (seekToPosition != 0 || videoView.getCurrentPosition() > 0)) {
                    if (videoView.mediaController != null) {
                        // Show the media controls when we're paused into a video and make 'em stick.
                    	videoView.mediaController.show(0);
                    }
                }
            }
        } else if (videoView.targetState == 3) {
        	videoView.start();
        }
	}
}
