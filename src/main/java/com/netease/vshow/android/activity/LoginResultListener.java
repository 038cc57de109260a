/*
 * Finishes LoginActivity's login flow when its callback completes.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.laixiu.helper.ResultCallback;

/**
 * The login completes once the anchor state is known, whatever it is.
 */
class LoginResultListener implements ResultCallback {
	final LoginActivity activity;

	LoginResultListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(boolean success, String errorMsg, Throwable throwable) {
		// success, errorMsg and throwable are ignored, so even a failed lookup leads to
		// onLoginSucceeded.
		activity.onLoginSucceeded();
	}
}
