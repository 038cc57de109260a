/*
 * Sends LoginActivity's focus to the password field when any entry of the suggestion list is
 * tapped.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking a suggested account moves on to the password.
 */
class LoginItemClickListener implements AdapterView.OnItemClickListener {
	final LoginActivity activity;

	LoginItemClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped entry is not read here; position and id are unused.
		activity.passwordInput.requestFocus();
	}
}
