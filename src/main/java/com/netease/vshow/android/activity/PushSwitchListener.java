/*
 * Sends the push-notification switch state as a signed POST, with on set to true when checked and
 * false when unchecked, using the same LoginInfo fields as BroadcastSwitchListener. The switch is
 * disabled before each post, and PushActivity receives the response as the callback.
 */
package com.netease.vshow.android.activity;

import android.widget.CompoundButton;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final PushActivity activity;

	PushSwitchListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		if (isChecked) {
			RequestParams params = new RequestParams();
			params.put("userId", LoginInfo.getUserId());
			params.put("token", LoginInfo.getNewToken());
			params.put("timestamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());
			params.put("on", Boolean.valueOf(true));
			activity.pushSwitch.setEnabled(false);
			ApiClient.postArray("http://www.live.example/spe-data/api/switchPush.htm", params,
					activity);
		} else {
			// With pushOn false, an uncheck posts nothing and only resets pushOn to true, so a
			// later uncheck does reach the server.
			if (activity.pushOn) {
				RequestParams params = new RequestParams();
				params.put("userId", LoginInfo.getUserId());
				params.put("token", LoginInfo.getNewToken());
				params.put("timestamp", LoginInfo.getTimestamp());
				params.put("random", LoginInfo.getRandom());
				params.put("on", Boolean.valueOf(false));
				activity.pushSwitch.setEnabled(false);
				ApiClient.postArray("http://www.live.example/spe-data/api/switchPush.htm",
						params, activity);
			}else {
				activity.pushOn = true;
			}
		}
	}

}
