/*
 * Handles the server's reply to a follow or unfollow request started from the home list. When the
 * reply reports success, it updates the anchor's follow flag and its button text, and it shows the
 * server's message either way.
 */
package com.netease.vshow.android.laixiu.adapter;

import cz.msebera.android.httpclient.Header;

import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.entity.HomeAnchorItem;
import com.netease.vshow.android.laixiu.util.FollowViewUtil;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.view.CustomToast;

import org.json.JSONObject;

class HomeAnchorFollowCallback implements JsonArrayCallback {


	
	final HomeListAdapter adapter;
	final HomeAnchorItem anchor;
	final TextView followText;
	
	HomeAnchorFollowCallback(HomeListAdapter adapter,HomeAnchorItem anchor, TextView followText) {
		this.adapter = adapter;
		this.anchor = anchor;
		this.followText = followText;

		
	}

	@Override
	public void onFailure(String message, int statusCode, Header[] headers,
			Throwable error, String data) {
		// failures are ignored

	}

	@Override
	public void onSuccess(String message, int statusCode, Header[] headers,
			JSONObject jsonObj) {
		
		try {
			// getString throws when a key is absent. The catch below logs that error and shows
			// nothing.
			String status = jsonObj.getString("status");
			
			// Status "1" means the requested change took effect. The flag is inverted rather than
			// set, matching toggleFollow, which sends the opposite of the current state. For
			// example, followed false sends follow=true, and a "1" reply makes followed true and
			// updates the button.
			if ("1".equals(status)) {
				this.anchor.setFollowed(!this.anchor.isFollowed());
                FollowViewUtil.setFollowState(this.followText, this.anchor.isFollowed());
                CustomToast.makeText(this.adapter.activity, jsonObj.getString("msg"), Toast.LENGTH_SHORT).show();
			} else {
				// Any other status keeps the flag unchanged and only shows the server's message.
				CustomToast.makeText(this.adapter.activity, jsonObj.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Logger.logThrowable(e);
		}

	}

}
