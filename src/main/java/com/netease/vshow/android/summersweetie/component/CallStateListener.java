/*
 * Pauses the live video when a call rings or is answered and restarts playback when the phone goes
 * back to idle.
 */
package com.netease.vshow.android.summersweetie.component;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {

    CallStateListener(final LivePlayerVideoComponent playerComponent) {
        this.playerComponent = playerComponent;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // On idle, playback restarts only while playable is false, and the flag is then
                // cleared in both cases, so after this branch playable is false.
                if (!playerComponent.playable) {
                    playerComponent.playCurrentLive();
                }
                playerComponent.playable = false;
                break;

            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Only a video that is playing at that moment is paused; ringing and off-hook
                // share this branch.
                if (playerComponent.videoView.isPlaying()) {
                    playerComponent.videoView.pause();
                }
                break;
        }
    }

    final LivePlayerVideoComponent playerComponent;
}
