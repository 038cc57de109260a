/*
 * Shows the login/register dialog when the user confirms a gift prompt that needs login, using the
 * owning fragment's fragment manager and the same tag GiftFreeListener uses.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.view.LiveGiftCallback;

class LoginRequiredListener implements LiveGiftCallback {

	final LiveChatFragment owner;

	LoginRequiredListener(LiveChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
        LoginRegisterDialog dialog = new LoginRegisterDialog();
        dialog.show(owner.fragmentManager, "loginWindowDialogFragment");
	}

}
