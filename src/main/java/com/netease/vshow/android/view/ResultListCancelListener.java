/*
 * Dismisses the view's resultListDialog on click, the dialog OpenResultCloseListener also closes;
 * null is skipped.
 */
package com.netease.vshow.android.view;

import android.view.View;

/**
 * Closes the result-list dialog of the red-packet view.
 */
class ResultListCancelListener implements View.OnClickListener {

	final LiveRedPacketView view;

	ResultListCancelListener(LiveRedPacketView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.resultListDialog != null) {
			view.resultListDialog.dismiss();
		}
	}
}
