package com.netease.vshow.android.laixiu.certification;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

/**
 * Listener for the male radio button. It only keeps a reference to its owner.
 */
class MaleRadioListener implements OnCheckedChangeListener {
	final CertificationInfoFragment owner;

	MaleRadioListener(CertificationInfoFragment owner) {
		this.owner = owner;
	}

	/**
	 * Intentionally empty, because validateForm reads the button state directly.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The sex is read from the radio buttons when the form is validated.
	}
}
