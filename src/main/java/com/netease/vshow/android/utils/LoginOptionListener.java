/*
 * Implements the login/register callback by starting RegisterActivity or LoginActivity from the
 * held activity. It uses plain startActivity, so no result comes back to the caller. The held
 * activity must still be alive when a method is called.
 */
package com.netease.vshow.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.RegisterActivity;

final class LoginOptionListener implements LoginOptionCallback {

	final Activity activity;

	LoginOptionListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void openRegister() {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void openLogin() {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}
}
