/*
 * Records the input's focus in inputFocused. Gaining focus hides the emoji panel and shows the
 * face button; losing focus hides the face button and leaves the panel as it is.
 */
package com.netease.vshow.android.view;

import android.view.View;

final class InputFocusListener implements View.OnFocusChangeListener {

	private final ChatInputWindow panel;

	InputFocusListener(ChatInputWindow chatInputWindow) {
		this.panel = chatInputWindow;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		panel.inputFocused = hasFocus;
		if (panel.inputFocused) {
			panel.facePanel.setVisibility(View.GONE);
		}
		if (panel.inputFocused) {
			panel.faceButton.setVisibility(View.VISIBLE);
		} else {
			panel.faceButton.setVisibility(View.GONE);
		}
	}
}
