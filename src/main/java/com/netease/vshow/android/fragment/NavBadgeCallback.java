/*
 * Stores the unread chat message count from the server in the navigation fragment's preferences,
 * then shows or hides the badge on the sign-in anchors tab.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.fragment.HomeNavigationBarFragment;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class NavBadgeCallback implements JsonArrayCallback {
    final HomeNavigationBarFragment fragment;

    public NavBadgeCallback(HomeNavigationBarFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
	public void onFailure(String requestURL, int statusCode,
			Header[] arg2, Throwable throwable, String responseString) {
	}

	@Override
	public void onSuccess(String requestURL, int statusCode,
			Header[] arg2, JSONObject json) {
		try {
			Logger.logDebugWithTag("MainActivity", "response------>" + json);
			// Responses with any other respCode change nothing.
			if (json.getInt("respCode") == 200) {
				int chatMessageCount = json.getInt("count");
				
				fragment.preferences.putInt(HomeNavigationBarFragment.chatMessageCountKey,
						chatMessageCount);
				// The badge hides only when the sign-in new flag is false and the stored count is
				// at most zero. For example, a false flag with count 3, or a missing flag, still
				// shows it.
				if (!fragment.preferences.getBoolean(
						HomeNavigationBarFragment.signInNewKey, true)
						&& fragment.preferences.getInt(
								HomeNavigationBarFragment.chatMessageCountKey, 0) <= 0) {
					fragment.hideBadge(R.id.tv_signin_anchors);
				} else {
					fragment.showBadge(R.id.tv_signin_anchors, null);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
};
