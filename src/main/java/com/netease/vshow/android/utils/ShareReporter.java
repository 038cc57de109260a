/*
 * Reports a share of a room to the server when a user is logged in, sending the login credentials
 * with the room id and share channel. When logged out, the call does nothing.
 */
package com.netease.vshow.android.utils;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;

public class ShareReporter {
	public static void reportShare(String showId, String shareType) {
		if (LoginInfo.isLogin()) {
			RequestParams params = new RequestParams();
			params.put("userId", LoginInfo.getUserId());
			params.put("token",LoginInfo.getNewToken());
			params.put("timeStamp",LoginInfo.getTimestamp());
			params.put("random",LoginInfo.getRandom());
			params.put("roomId", showId);
			params.put("channel", shareType);
			// No callback is passed, so the caller never learns the outcome of the request.
			ApiClient.postArray("http://www.service.example/spe-data/api/user/share.htm", params, (JsonArrayCallback) null);
		}
	}
}
