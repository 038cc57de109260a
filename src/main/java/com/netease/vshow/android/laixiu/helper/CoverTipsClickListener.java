/*
 * Closes the cover tip dialog held by AnchorCoverTips when its confirm button is clicked.
 */
package com.netease.vshow.android.laixiu.helper;

import android.view.View;

class CoverTipsClickListener implements View.OnClickListener {
	final AnchorCoverTips tips;
	CoverTipsClickListener(AnchorCoverTips tips) {
		this.tips = tips;
	}
	@Override
	public void onClick(View v) {
		tips.dialog.dismiss();
	}
}
