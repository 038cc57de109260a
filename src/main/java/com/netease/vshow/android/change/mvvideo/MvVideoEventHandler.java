/*
 * Maps integer player events to actions on the activity. These are pausing and resuming around
 * phone calls, toasting when a video is unavailable, ending or finishing playback, releasing the
 * player, and hiding or refreshing the reward view. Codes 1007 and 1008 match those sent by
 * PlayerPhoneStateListener, and 1012 and 1013 those sent by the controller's shown and hidden
 * listeners. Unknown codes are ignored.
 */
package com.netease.vshow.android.change.mvvideo;

import android.os.Handler;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.ToastUtil;

public class MvVideoEventHandler implements PlayerEventHandler {

	final MvVideoActivity activity;
	/**
	 * Holds the video position captured when event 1006 arrives; events 1001 and 1004 reset it to
	 * -1.
	 */
	private long lastPosition = -1;
	private Handler handler;

	public MvVideoEventHandler(MvVideoActivity act) {
		activity = act;
		handler = new PlaybackHandler(this);
	}

	@Override
	public void handleEvent(int what, Object... args) {
		switch (what) {
			case 1007: {
				VideoView video = activity.getPlayerComponent().getVideoView();
				// Pauses only a video that is playing, and only once, so a video the user had
				// already paused is not restarted by 1008 when the call ends.
				if (!pausedForCall && video.isPlaying()) {
					activity.getPlayerComponent().getVideoView().pause();
					pausedForCall = true;
				}
	
				break;
			}
	
			case 1008: {
				if (pausedForCall) {
					// The flag is cleared even when no media player exists, so a later 1008 does
					// nothing.
					if (activity.getPlayerComponent().getVideoView().mMediaPlayer != null) {
						activity.onPlaybackResumed();
						activity.getPlayerComponent().getVideoView().mMediaPlayer
								.start();
					}
					pausedForCall = false;
				}
				break;
			}
	
			case 1004: {
				ToastUtil.showLongToast(
						activity,
						activity.getResources().getString(
								R.string.movieView_video_unavailable));
				lastPosition = -1;
				break;
			}
	
			case 1001:
				lastPosition = -1;
				break;
	
			case 1006:
				activity.onPlaybackResumed();
				lastPosition = activity.getPlayerComponent().getVideoView()
						.getCurrentPosition();
				break;
	
			case 1002: {
				activity.onPlaybackEnded();
				break;
			}
	
			case 1009: {
				activity.getPlayerComponent().release();
				break;
			}
	
			case 1015: {
				activity.finish();
				break;
			}
	
			case 1013:
				activity.hideRewardView();
				break;
	
			case 1012: {
				activity.refreshRewardVisibility();
				break;
			}
			
			default:
				// nothing
		}
	}

	/**
	 * Set only by event 1007 and cleared only by event 1008.
	 */
	private boolean pausedForCall = false;

}
