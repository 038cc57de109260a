/*
 * Reacts to the items of the video's more-actions popup, and every item first dismisses the popup.
 * Report and comment then open a window for the current video, toggled at the bottom and anchored
 * at the reward button.
 */
package com.netease.vshow.android.change.mvvideo;

import com.netease.vshow.android.change.view.DynamicMoreActions;
import com.netease.vshow.android.change.view.ReportWindow;
import com.netease.vshow.android.change.view.ShareWindow;

class MvVideoMenuListener implements DynamicMoreActions {

	final MvVideoActivity activity;

	MvVideoMenuListener(MvVideoActivity act) {
		activity = act;
	}

	@Override
	public void onFollow() {
		// Follow does nothing here beyond closing the popup.
		activity.popupMenu.dismiss();
	}

	@Override
	public void onReport() {
		activity.popupMenu.dismiss();
		ReportWindow report = new ReportWindow(activity.context, activity.videoEntity);
		report.toggleAtBottom(activity.rewardButton);
	}

	@Override
	public void onComment() {
		activity.popupMenu.dismiss();
		ShareWindow share = new ShareWindow(activity.context,
				activity.videoEntity, 2);
		share.toggleAtBottom(activity.rewardButton);
	}

}
