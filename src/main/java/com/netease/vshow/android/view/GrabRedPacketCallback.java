/*
 * Grab action for a red packet. After logging an analytics event, it sends a grab request chosen
 * by packet type for a logged-in user, or opens the login dialog when nobody is logged in.
 */
package com.netease.vshow.android.view;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.action.RedPacketGetAction;
import com.netease.vshow.android.action.RedPacketGiftTypeGetAction;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.Logger;

class GrabRedPacketCallback implements RedPacketGrabCallback {
	GrabRedPacketCallback(LiveRedPacketView view) {
		this.view = view;
	}

	final LiveRedPacketView view;
	@Override
	public void onGrab() {
		DATracker.getInstance().trackEvent("grab_red_paper", "抢红包", "点击抢红包按钮");
		if (LoginInfo.isLogin()) {
			// A user below wealth level 1 gets result type 2 in the grab-result dialog instead of
			// a request. grabRunnable is then posted 5000 ms later, unless
			// DelayedDismissClickListener removes it first.
			if (view.roomActivity.getCurrentUser().getWealthLevel() < 1) {
				view.showGrabResult(view.roomActivity, 2, view.packetType, -1, null, null);
				view.handler.postDelayed(view.grabRunnable, 5000L);
				return;
			}
			view.showToast(view.context.getResources().getString(R.string.grabing_red_packet));
			// Types 0 and 1 share RedPacketGetAction and type 2 uses the gift-type action. Any
			// other type still shows the toast but sends nothing.
			switch (view.packetType) {
				case 0:
				case 1:
					RedPacketGetAction action = new RedPacketGetAction();
					action.setPacketId(view.packetId);
					Logger.logInfoWithTag("LiveRedPacketView", action.toString());
					// The request goes to the room activity as the action's string form, the same
					// text that is logged just before.
					view.roomActivity.sendRequest(action.toString());
					break;
				case 2:
					RedPacketGiftTypeGetAction action1 = new RedPacketGiftTypeGetAction();
					action1.setPacketId(view.packetId);
					Logger.logInfoWithTag("LiveRedPacketView", action1.toString());
					view.roomActivity.sendRequest(action1.toString());
					break;
			}
		} else {
			view.roomActivity.showLoginDialog();
		}
	}
}
