/*
 * Click handler that records an analytics event, closes the result list dialog and removes the
 * pending overRunnable.
 */
package com.netease.vshow.android.view;

import android.view.View;

import com.netease.mobidroid.DATracker;

class ResultCloseClickListener implements View.OnClickListener {
	final LiveRedPacketView view;

	ResultCloseClickListener(LiveRedPacketView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		DATracker.getInstance().trackEvent("result_close", "结果通知关闭", "红包结果反馈，点击关闭");
		view.resultListDialog.dismiss();
		// Any exception from the removal is swallowed, and the dialog stays dismissed.
		try {
			view.handler.removeCallbacks(view.overRunnable);
		} catch (Exception e) {

		}
	}
}
