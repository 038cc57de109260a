/*
 * Turns phone call state changes into player events: ringing or an active call sends 1007, and the
 * return to idle sends 1008.
 */
package com.netease.vshow.android.change.mvvideo;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PlayerPhoneStateListener extends PhoneStateListener {

	final VideoPlayerComponent component;
	
	PlayerPhoneStateListener(VideoPlayerComponent c) {
		component = c;
	}
	
	/**
	 * Limits 1007 to one per call even when ringing is followed by off-hook. It also sends 1008
	 * only after a 1007, so an idle state reported with no pause pending does nothing.
	 */
	private boolean pausedByCall = false;
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		
		switch (state) {
			case TelephonyManager.CALL_STATE_IDLE: {
				if (pausedByCall) {
					component.eventHandler.handleEvent(1008);
					pausedByCall = false;
				}
				
				break;
			}
			
			case TelephonyManager.CALL_STATE_RINGING:
			case TelephonyManager.CALL_STATE_OFFHOOK:
				if (!pausedByCall) {
					component.eventHandler.handleEvent(1007);
					pausedByCall = true;
				}
				
				break;
			
			default:
				break;
		}
	}

}
