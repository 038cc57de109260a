/*
 * Player info callback that logs each event, then either passes it to the video view's own info
 * listener or, when none is set and a player exists, handles it here. Here the loading view is
 * shown when buffering starts (701) and hidden when it ends (702); the other listed codes are only
 * logged.
 */
package com.netease.vshow.android.view;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

class InfoListener implements IMediaPlayer.OnInfoListener {

	final VideoView videoView;

	InfoListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
		DebugLog.dfmt(VideoView.logTag, "onInfo: (%d, %d)", arg1, arg2);
		// A set listener replaces the built-in handling entirely, so that listener must show or
		// hide the loading view itself.
		if (videoView.infoListener != null) {
			videoView.infoListener.onInfo(mp, arg1, arg2);
        } else if (videoView.mediaPlayer != null) {
            if (arg1 == 701) {
                DebugLog.dfmt(VideoView.logTag, "onInfo: (MEDIA_INFO_BUFFERING_START)");
                if (videoView.loadingView != null) {
                	videoView.loadingView.setVisibility(View.VISIBLE);
                }
            } else if (arg1 == 702) {
                DebugLog.dfmt(VideoView.logTag, "onInfo: (MEDIA_INFO_BUFFERING_END)");
                if (videoView.loadingView != null) {
                	videoView.loadingView.setVisibility(View.GONE);
                }
            } else if (arg1 == 3) {
                DebugLog.dfmt(VideoView.logTag, "onInfo: (MEDIA_INFO_VIDEO_RENDERING_START)");
            } else if (arg1 == 10002) {
                DebugLog.dfmt(VideoView.logTag, "onInfo: (MEDIA_INFO_AUDIO_RENDERING_START)");
            } else if (arg1 == 900) {
            	DebugLog.dfmt(VideoView.logTag, "onInfo: (MEDIA_INFO_RECEIVE_VIDEO_SUCCESS)");
            } else if (arg1 == 901) {
            	DebugLog.dfmt(VideoView.logTag, "onInfo: (MEDIA_INFO_CLOSE_VIDEO_SUCCESS)");
            }
        }
        // Returns true for every code, handled or not.
        return true;
	}
}
