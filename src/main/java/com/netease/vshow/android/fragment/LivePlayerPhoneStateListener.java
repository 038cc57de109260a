/*
 * Pauses the live video when a call rings or is taken and restarts playback when the line goes
 * idle, unless the fragment's autoPlay flag says to skip that restart.
 */
package com.netease.vshow.android.fragment;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class LivePlayerPhoneStateListener extends PhoneStateListener {
    final LivePlayerVideoFragment fragment;

    LivePlayerPhoneStateListener(LivePlayerVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallStateChanged(int state, String incominNumber) {
        super.onCallStateChanged(state, incominNumber);
        // Playback pauses during a call and restarts afterwards.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE: {
                // A true autoPlay skips one restart; the flag is then cleared in all cases, so the
                // next idle does restart.
                if (!this.fragment.autoPlay) {
                    this.fragment.startPlayback();
                }

                this.fragment.autoPlay = false;
                break;
            }
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK: {
                // Pauses only a video that exists and is playing, so repeated ringing and off-hook
                // events do nothing extra.
                if (this.fragment.videoView != null && this.fragment.videoView.isPlaying()) {
                    this.fragment.videoView.pause();
                }
                break;
            }
            default:
                break;
        }
    }
}
