/*
 * Clears AnchorCoverTips.dialog when the tip is dismissed, so the next showCoverTips call builds a
 * new dialog.
 */
package com.netease.vshow.android.laixiu.helper;

import android.content.DialogInterface;

class CoverTipsDismissListener implements DialogInterface.OnDismissListener {
	final AnchorCoverTips tips;
	CoverTipsDismissListener(AnchorCoverTips tips) {
		this.tips = tips;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		tips.dialog = null;
	}
}
