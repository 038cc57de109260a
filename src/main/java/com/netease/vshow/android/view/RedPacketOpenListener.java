/*
 * Sends the grab request for view.packetId through roomActivity.sendRequest, with the action text
 * built by the action class that matches view.packetType. The login check comes first, so no
 * request goes out for a logged-out user.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.action.RedPacketGetAction;
import com.netease.vshow.android.action.RedPacketGiftTypeGetAction;
import com.netease.vshow.android.entity.LoginInfo;

/**
 * Grabs the current packet over the room socket: gift packets (type 2) with getGiftPacket, the
 * others with packetGet. Logged-out users get the login dialog instead.
 */
class RedPacketOpenListener implements OnRedPacketOpenListener {

	final LiveRedPacketView view;

	RedPacketOpenListener(LiveRedPacketView view) {
		this.view = view;
	}

	@Override
	public void onOpen() {
		if (!LoginInfo.isLogin()) {
			view.roomActivity.showLoginDialog();
			return;
		}
		// Only type 2 uses the gift action; every other value, unknown ones included, uses
		// RedPacketGetAction.
		if (view.packetType == 2) {
			RedPacketGiftTypeGetAction action = new RedPacketGiftTypeGetAction();
			action.setPacketId(view.packetId);
			view.roomActivity.sendRequest(action.toString());
		} else {
			RedPacketGetAction action = new RedPacketGetAction();
			action.setPacketId(view.packetId);
			view.roomActivity.sendRequest(action.toString());
		}
	}
}
