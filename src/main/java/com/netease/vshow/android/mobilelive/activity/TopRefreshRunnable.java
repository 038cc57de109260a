/*
 * Runs on the UI thread for each refresh tick. It posts a text request with the anchor, logged-in
 * user and room ids, and TopRefreshTextCallback writes the reply into the banner text.
 */
package com.netease.vshow.android.mobilelive.activity;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;

class TopRefreshRunnable implements Runnable {

	final TopRefreshTask topRefreshTask;

	TopRefreshRunnable(TopRefreshTask topRefreshTask) {
		this.topRefreshTask = topRefreshTask;
	}

	@Override
	public void run() {
		RequestParams localRequestParams = new RequestParams();
		LiveAnchor anchor = this.topRefreshTask.topBannerImageListener.topBannerCallback.mlLiveActivity
				.getAnchor();
		// Uses getAnchor and returns early when it is null, so a tick before the anchor is known
		// sends no request and waits for the next tick.
		if (anchor == null)
			return;
		String anchorID = anchor.getUserId();
		String userID = LoginInfo.getUserId();
		localRequestParams.put("anchorUserId", anchorID);
		localRequestParams.put("userId", userID);
		localRequestParams.put("roomId",
				this.topRefreshTask.topBannerImageListener.topBannerCallback.mlLiveActivity.roomId);
		ApiClient.postArray("http://www.bobo.com/spe-data/api/activityAppLiveConf/leftTimer.htm", localRequestParams,
				new TopRefreshTextCallback(this));
	}
}
