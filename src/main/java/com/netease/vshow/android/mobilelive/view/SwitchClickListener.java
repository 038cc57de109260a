/*
 * Toggles a speak switch view: it reads speakOn, shows the opposite state, then notifies the
 * view's listener, which must be set.
 */
package com.netease.vshow.android.mobilelive.view;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {

	final MLSwitchSpeakView switchView;
	
	SwitchClickListener(MLSwitchSpeakView switchView) {
		this.switchView = switchView;
	}
	
	@Override
	public void onClick(View view) {
		if (switchView.speakOn) {
			switchView.showSpeakOff();
			switchView.listener.onSwitchOff();
		} else {
			switchView.showSpeakOn();
			switchView.listener.onSwitchOn();
		}
	}

}
