/*
 * On click, dismisses the view's result list dialog, then removes any pending overRunnable from
 * its handler. An exception from the removal is caught.
 */
package com.netease.vshow.android.view;

import android.view.View;
import android.view.View.OnClickListener;

class RedPacketCloseClickListener implements OnClickListener {

	final LiveRedPacketView view;

	RedPacketCloseClickListener(LiveRedPacketView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.resultListDialog.dismiss();
		try {
			view.handler.removeCallbacks(view.overRunnable);
		} catch (Exception e) {
		}
	}

}
