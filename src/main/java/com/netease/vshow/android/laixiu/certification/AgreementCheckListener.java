/*
 * Keeps CertificationInfoFragment's submit button enabled exactly while the agreement box is
 * ticked, by writing directly to the owner's package-private submitButton field.
 */
package com.netease.vshow.android.laixiu.certification;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class AgreementCheckListener implements OnCheckedChangeListener {
	final CertificationInfoFragment owner;

	AgreementCheckListener(CertificationInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.submitButton.setEnabled(true);
		} else {
			owner.submitButton.setEnabled(false);
		}
	}
}
