/*
 * Back-key handler for the system-message dialog. On a back press, type 16 finishes the chat room,
 * while other types just dismiss the dialog.
 */
package com.netease.vshow.android.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.netease.vshow.android.entity.ChatSystemMessage;

class ChatSystemMessageKeyListener implements DialogInterface.OnKeyListener {
	final ChatRoomActivity activity;
	final ChatSystemMessage message;

	ChatSystemMessageKeyListener(ChatRoomActivity activity,
			ChatSystemMessage message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores the auto-repeat events of a held key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (message.mSystemMessageType == 16) {
				activity.finish();
			} else {
				dialog.dismiss();
			}
		}
		// Returns false so the event is not consumed and normal dialog key handling still runs.
		return false;
	}
}
