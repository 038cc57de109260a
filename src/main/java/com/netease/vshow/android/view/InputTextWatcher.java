/*
 * Calls window.updateClearButton after every text change, set in code as well as typed, so the
 * clear button follows the current text. The other two callbacks are empty.
 */
package com.netease.vshow.android.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The whisper input: the clear button follows the text.
 */
class InputTextWatcher implements TextWatcher {

	final ChatInputWindow window;

	InputTextWatcher(ChatInputWindow window) {
		this.window = window;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		window.updateClearButton();
	}
}
