/*
 * Passes the result of an HTTP upload to MineAvatarCropActivity: a failure code goes to
 * handleUpdateError, and a success path goes to handleUploadSuccess.
 */
package com.netease.vshow.android.laixiu.activity;

import com.netease.vshow.android.utils.HttpCallback;

class CropResultListener implements HttpCallback {
	final MineAvatarCropActivity activity;

	CropResultListener(MineAvatarCropActivity param) {
		this.activity = param;
	}

	public void onFailure(int code) {
		activity.handleUpdateError(code);
	}

	public void onSuccess(String path) {
		activity.handleUploadSuccess(path);
	}
}
