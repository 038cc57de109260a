/*
 * Makes the emoji panel visible; onClick posts it 300 ms after hiding the keyboard.
 */
package com.netease.vshow.android.view;

import android.view.View;

final class ShowFacePanelRunnable implements Runnable {

	private final ChatInputWindow panel;

	ShowFacePanelRunnable(ChatInputWindow chatInputWindow) {
		this.panel = chatInputWindow;
	}

	@Override
	public void run() {
		panel.facePanel.setVisibility(View.VISIBLE);
	}
}
