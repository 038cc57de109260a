package com.netease.vshow.android.fragment;

import android.telephony.PhoneStateListener;

class LivePlayerPhoneStateListener extends PhoneStateListener {
    final LivePlayerVideoFragment fragment;

    LivePlayerPhoneStateListener(LivePlayerVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallStateChanged(int state, String incominNumber) {
        super.onCallStateChanged(state, incominNumber);
        // 0 is idle, 1 is ringing and 2 is offhook, as in TelephonyManager. Playback pauses during
        // a call and restarts afterwards.
        switch (state) {
            case 0: {
                // autoPlay skips one idle callback and is then cleared, so only the first idle
                // after it is set does not restart playback.
                if (!this.fragment.autoPlay) {
                    this.fragment.startPlayback();
                }

                this.fragment.autoPlay = false;
                break;
            }
            case 1:
            case 2: {
                // videoView may be null when no video has been created yet.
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
