package com.netease.vshow.android.summersweetie.dialog;

import android.view.View;

/**
 * Dismisses the given dialog on click if it is showing.
 */
class DismissClickListener implements View.OnClickListener {

	final TipDialog dialog;

	DismissClickListener(TipDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The check skips dismiss when the dialog is already gone.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
