/*
 * Click handler that only dismisses the dialog it was built with; the stored activity is not used
 * by the click.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class ChatRoomDismissClickListener implements View.OnClickListener {

	final ChatRoomActivity activity;

	final Dialog dialog;

	ChatRoomDismissClickListener(ChatRoomActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
