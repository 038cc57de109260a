/*
 * Follows telephony call states for the video fragment. A ringing or active call stops playback
 * that is running, and a return to idle restarts it unless autoPlay is set.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallStateListener extends android.telephony.PhoneStateListener {
    private final MLLivePlayerVideoFragment fragment;

    PhoneCallStateListener(MLLivePlayerVideoFragment hostFragment) {
        super();
        fragment = hostFragment;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            // Ringing falls through to the off-hook case, so both stop the video.
            case TelephonyManager.CALL_STATE_RINGING:
                // 电话响起状态
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // 电话拨起，接通状态
                if (fragment.videoView != null && fragment.videoView.isPlaying()) {
                    fragment.videoView.stopPlayback();
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // 初始空闲状态
                if (!fragment.autoPlay) {
                    fragment.startPlayback();
                }
                // Clearing the flag means an idle report is skipped only while autoPlay stays
                // true. Idle reports after that restart playback unless the flag is set again.
                fragment.autoPlay = false;
                break;
        }
    }

}
