/*
 * Decides what a tap on a guard entry in AnchorInfoPopup does, acting through the popup's
 * activity.
 */
package com.netease.vshow.android.mobilelive.view;

import com.netease.vshow.android.entity.GuardEntity;
import com.netease.vshow.android.mobilelive.json.LiveEventTracker;
import com.netease.vshow.android.utils.SpanUtils;

class GuardItemClickHandler implements GuardItemListener {
	final AnchorInfoPopup popup;

	GuardItemClickHandler(AnchorInfoPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(int position, GuardEntity guardEntity) {
		// An entry with a user id opens that user's info; one without a user id instead calls
		// openGuard on the contribution manager. Each branch records its own tracking event first.
		if (guardEntity.getUserId() != null) {
			LiveEventTracker.trackKnightSkim();
			SpanUtils.openUserInfo(popup.activity, guardEntity.getUserId());
		} else {
			LiveEventTracker.trackKnightAdd();
			popup.activity.getContributionManager().openGuard();
		}
	}
}
