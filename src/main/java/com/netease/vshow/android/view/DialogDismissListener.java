/*
 * Click listener that dismisses its share popup, whichever view was clicked.
 */
package com.netease.vshow.android.view;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	final ShareListPopup dialog;

	DialogDismissListener(ShareListPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
