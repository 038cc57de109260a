package com.netease.vshow.android.utils;

import com.b.a.a.af;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;

public class ShareReporter {
	public static void reportShare(String showId, String shareType) {
		if (LoginInfo.isLogin()) {
			af params = new af();
			params.a("userId", LoginInfo.getUserId());
			params.a("token",LoginInfo.getNewToken());
			params.a("timeStamp",LoginInfo.getTimestamp());
			params.a("random",LoginInfo.getRandom());
			params.a("roomId", showId);
			params.a("channel", shareType);
			ApiClient.postArray("http://www.service.example/spe-data/api/user/share.htm", params, (JsonArrayCallback) null);
		}
	}
}
