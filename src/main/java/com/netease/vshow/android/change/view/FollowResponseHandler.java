/*
 * Handles the follow or unfollow response for a banner item. On a true status, the msg text is
 * compared with the localized follow_success and unfollow_success strings to switch the UI and the
 * item's visible flag and to show a matching toast. A false or missing status, an empty msg, a
 * failed request or any exception shows the same literal toast.
 */
package com.netease.vshow.android.change.view;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONObject;

class FollowResponseHandler implements JsonArrayCallback {

	final CycleBannerVideoItem banner;

	FollowResponseHandler(CycleBannerVideoItem banner) {
		this.banner = banner;
	}

	@Override
	public void onFailure(String s, int i, Header[] headers, Throwable throwable,
			String errResponse) {
		Toast.makeText(banner.context, "操作失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String s, int i, Header[] headers, JSONObject jsonObject) {
		try {
			Logger.logDebugTagged("lorin", "response---->" + jsonObject);
			// A missing status reads as false, so it takes the literal-toast branch.
			boolean status = JsonUtils.getBoolean(jsonObject, "status", false);
			if (status) {
				String msg = JsonUtils.getString(jsonObject, "msg");
				if (!TextUtils.isEmpty(msg)) {
					if (msg.equals(banner.context.getResources().getString(R.string.follow_success))) {
						banner.showFollowed();
						banner.item.setVisible(true);
						Toast.makeText(banner.context, banner.context.getResources().getString(R.string.follow_success), Toast.LENGTH_SHORT).show();
					} else if (msg.equals(banner.context.getResources().getString(R.string.unfollow_success))) {
						banner.showUnfollowed();
						banner.item.setVisible(false);
						Toast.makeText(banner.context, banner.context.getResources().getString(R.string.unfollow_success), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(banner.context, "操作失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(banner.context, "操作失败", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			Toast.makeText(banner.context, "操作失败", Toast.LENGTH_SHORT).show();
		}
	}

}
