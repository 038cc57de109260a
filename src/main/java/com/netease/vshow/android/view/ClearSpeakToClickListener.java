/*
 * Clicking the clear button drops the room's speak-to user, then updateTarget re-resolves the
 * target, falling back to the anchor when it has an id.
 */
package com.netease.vshow.android.view;

import android.view.View;

import com.netease.vshow.android.entity.SpeaktoUser;

final class ClearSpeakToClickListener implements View.OnClickListener {

	private final ChatInputWindow panel;

	ClearSpeakToClickListener(ChatInputWindow chatInputWindow) {
		this.panel = chatInputWindow;
	}

	@Override
	public void onClick(View v) {
		panel.roomActivity.setSpeakToUser((SpeaktoUser) null);
		panel.updateTarget();
	}
}
