/*
 * Reads the boolean followed from the server reply and stores it as the video entity's status, 1
 * when followed and 0 otherwise. It then opens the activity's popup menu at the view given to the
 * constructor.
 */
package com.netease.vshow.android.change.mvvideo;

import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import android.view.View;

class FollowStatusCallback implements JsonArrayCallback {

	final MvVideoActivity activity;
	final View anchorView;

	FollowStatusCallback(MvVideoActivity act, View view) {
		activity = act;
		anchorView = view;
	}

	@Override
	public void onFailure(String paramString, int paramInt,
			Header[] paramArrayOfHeader, Throwable paramThrowable,
			String paramJSONObject) {

	}

	@Override
	public void onSuccess(String paramString, int paramInt,
			Header[] paramArrayOfHeader, JSONObject paramJSONObject) {
		try {
			// A missing followed key throws, so the status is left unchanged and the menu is not
			// shown. The empty onFailure likewise changes nothing and shows nothing.
			boolean followed = paramJSONObject.getBoolean("followed");
			if (followed)
				activity.videoEntity.setStatus(1);
			else
				activity.videoEntity.setStatus(0);
			activity.showPopupMenu(anchorView);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
