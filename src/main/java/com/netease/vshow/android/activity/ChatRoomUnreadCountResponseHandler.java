/*
 * Shows the unread count from a server response on the activity's badge view and stores it in
 * unreadCount.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.view.View;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatRoomUnreadCountResponseHandler implements JsonArrayCallback {
	final ChatRoomActivity activity;
	ChatRoomUnreadCountResponseHandler(ChatRoomActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2,
			Throwable arg3, String arg4) {
	}

	@Override
	public void onSuccess(String arg0, int statusCode, Header[] arg2,
			JSONObject arg3) {
		try {
			// Non-200 responses leave both the stored count and the badge unchanged.
			if (statusCode == 200) {
				int count = arg3.getInt("count");
				activity.unreadCount = count;
				if (activity.unreadCount > 0) {
					// Counts above 99 are capped in the text: 150 shows "99+" and 42 shows "42". A
					// zero or negative count clears and hides the badge.
					if (activity.unreadCount > 99) {
						activity.unreadCountView.setText("99+");
					} else {
						activity.unreadCountView.setText(activity.unreadCount + "");
					}
					activity.unreadCountView.setVisibility(View.VISIBLE);
				} else {
					activity.unreadCountView.setText("");
					activity.unreadCountView.setVisibility(View.INVISIBLE);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			// A missing count falls back to the same hidden state as zero. INVISIBLE keeps the
			// badge's layout space.
			activity.unreadCount = 0;
			activity.unreadCountView.setText("");
			activity.unreadCountView.setVisibility(View.INVISIBLE);
		}
	}
}
