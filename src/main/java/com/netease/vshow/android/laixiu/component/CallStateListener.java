/*
 * Pauses and resumes live video around phone calls. Ringing or off-hook stops playback if it is
 * running. A return to idle restarts playback unless the component's autoPlay flag is set.
 */
package com.netease.vshow.android.laixiu.component;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {

	final LivePlayerVideoComponent component;

	CallStateListener(LivePlayerVideoComponent parent) {
		component = parent;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);

		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:

			// A set autoPlay flag skips one restart and is then cleared, so the next idle
			// transition restarts playback.
			if (!component.autoPlay) {
				component.startPlayingVideo();
			}

			component.autoPlay = false;
			break;

		case TelephonyManager.CALL_STATE_OFFHOOK:
		case TelephonyManager.CALL_STATE_RINGING:
			// 当电话响铃或者通话中时停止视频播放
			if (component.videoView.isPlaying()) {
				component.videoView.stopPlayback();
			}
			break;
		}
	}
}
