/*
 * Watches LoginActivity's account field and wipes its password field after every edit.
 */
package com.netease.vshow.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A changed account name clears the password typed for the previous one.
 */
class LoginInputWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginInputWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after any change, a single added or removed character included, so even a small
		// correction to the account empties the password.
		activity.passwordInput.setText("");
	}
}
