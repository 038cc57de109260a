/*
 * Click handler that only dismisses the dialog it was built with, leaving the chat message and
 * adapter state unchanged.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final Dialog dialog;
	
	final GroupChatMessageAdapter adapter;

	DialogDismissClickListener(final GroupChatMessageAdapter adapter, final Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
