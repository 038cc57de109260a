/*
 * Closes the gift popup on click; the popup attaches it to its empty area view.
 */
package com.netease.vshow.android.love.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final LoveGiftPopup popup;

	DismissClickListener(LoveGiftPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		this.popup.dismiss();
	}
}
