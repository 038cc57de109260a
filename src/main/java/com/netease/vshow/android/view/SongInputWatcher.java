/*
 * Watches the song field of SongRequestPopup, reading popup.canRequest and popup.sendButton after
 * each change.
 */
package com.netease.vshow.android.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Song name input: the send button is enabled only with text; once a request was refused for
 * lack of currency, typed text is cleared again.
 */
class SongInputWatcher implements TextWatcher {

	final SongRequestPopup popup;

	SongInputWatcher(SongRequestPopup popup) {
		this.popup = popup;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing fires afterTextChanged again with empty text. That pass skips this branch and
		// disables the send button.
		if (!popup.canRequest && s.length() > 0) {
			s.clear();
			return;
		}
		if (popup.sendButton != null) {
			popup.sendButton.setEnabled(s.length() > 0);
		}
	}
}
