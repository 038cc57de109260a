/*
 * Moves LoginActivity's focus to the first field that still needs input whenever it runs.
 */
package com.netease.vshow.android.activity;

import android.text.TextUtils;

/**
 * Puts the focus on the account field while it is empty, else on the password field.
 */
class LoginDelayedTask implements Runnable {
	final LoginActivity activity;

	LoginDelayedTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// TextUtils.isEmpty treats null and zero-length text alike, so either case keeps the focus
		// on the account field.
		if (TextUtils.isEmpty(activity.accountInput.getText())) {
			activity.accountInput.requestFocus();
		} else {
			activity.passwordInput.requestFocus();
		}
	}
}
