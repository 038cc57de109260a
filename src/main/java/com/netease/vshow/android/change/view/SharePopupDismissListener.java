/*
 * Close-icon click listener that dismisses the owning share popup.
 */
package com.netease.vshow.android.change.view;

import android.view.View;

class SharePopupDismissListener implements View.OnClickListener {

	final SharePopupWindow popup;

	SharePopupDismissListener(SharePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
