/*
 * Click handler that closes the given share popup by calling its dismiss method on every click.
 */
package com.netease.vshow.android.mobilelive.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final SharePopupWindow sharePopup;

	DismissClickListener(SharePopupWindow sharePopup) {
		this.sharePopup = sharePopup;
	}

	@Override
	public void onClick(View view) {
		sharePopup.dismiss();
	}

}
