/*
 * Handles the server's reply to an avatar update started from MineAvatarCropActivity, and carries
 * the local path of the new avatar. A reply whose "status" field is the string "1" returns that
 * path to the caller as the activity's result and closes the activity. Any other reply, or a
 * failed request, hands control back to the activity through postUpdate.
 */
package com.netease.vshow.android.laixiu.activity;

import android.app.Activity;
import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.laixiu.util.Logger;

import android.content.Intent;

import org.json.JSONObject;

class AvatarUploadCallback implements JsonArrayCallback {
	final MineAvatarCropActivity activity;
	final String avatarPath;
	AvatarUploadCallback(MineAvatarCropActivity param, String pth) {
		activity = param;
		avatarPath = pth;
	}

	public void onFailure(String s, int i, Header[] httpHeaders,
			Throwable throwable, String s1) {
		Logger.logErrorWithTag(MineAvatarCropActivity.class, "updateAvatar",
				"onFailure", throwable);
		activity.postUpdate();
	}

	public void onSuccess(String s, int i, Header[] httpHeaders,
			JSONObject jsonobject) {
		Logger.logInfo(MineAvatarCropActivity.class, "updateAvatar",
				(new StringBuilder()).append("onSuccess : ").append(jsonobject)
						.toString());
		String status = EntityParser.optString(jsonobject, "status");
		// The "msg" field is read, but its value is not kept.
		EntityParser.optString(jsonobject, "msg");
		if ("1".equals(status)) {
			Intent newIntent = activity.getIntent();
			newIntent.putExtra("avatar", avatarPath);
			// The path goes back in the "avatar" extra.
			activity.setResult(Activity.RESULT_OK, newIntent);
			activity.finish();
			return;
		} else {
			activity.postUpdate();
			return;
		}
	}
}
