/*
 * Player size callback that reads the video size back from the player, stores it with the sample
 * aspect ratio parts, and lays the video out again using the view's aspect ratio.
 */
package com.netease.vshow.android.view;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {

	final VideoView videoView;

	VideoSizeListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num,
			int sar_den) {
		DebugLog.dfmt(VideoView.logTag, "onVideoSizeChanged: (%dx%d)", width, height);
		// Width and height come from the player, not from the callback arguments, which are only
		// logged.
		videoView.videoWidth = mp.getVideoWidth();
		videoView.videoHeight = mp.getVideoHeight();
		videoView.sarNum = sar_num;
		videoView.sarDen = sar_den;
		// If either dimension is zero, the layout is skipped.
		if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
			videoView.setVideoLayout(videoView.aspectRatio);
        }
	}
}
