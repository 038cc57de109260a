/*
 * Turns the broadcast switch's checked state into a signed POST to the broadcast-switch endpoint.
 * It sends broadcast_on 1 when the switch is checked and 0 when it is unchecked. Each request
 * carries the user id, token, timestamp and random value from LoginInfo. The switch is disabled
 * before posting, and the PushActivity passed in receives the response as the callback.
 */
package com.netease.vshow.android.activity;

import android.widget.CompoundButton;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;

class BroadcastSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final PushActivity activity;

	BroadcastSwitchListener(PushActivity activity) {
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
			params.put("broadcast_on", 1);
			activity.broadcastSwitch.setEnabled(false);
			ApiClient.postArray("https://www.live.example/spe-data/api/broadcastSwitch/switchBroadcast.htm",
					params, activity);
		} else {
			// An uncheck while broadcastOn is false sends nothing and only sets the flag back to
			// true, so the next uncheck does post.
			if (activity.broadcastOn) {
				RequestParams params = new RequestParams();
				params.put("userId", LoginInfo.getUserId());
				params.put("token", LoginInfo.getNewToken());
				params.put("timestamp", LoginInfo.getTimestamp());
				params.put("random", LoginInfo.getRandom());
				params.put("broadcast_on", 0);
				activity.broadcastSwitch.setEnabled(false);
				ApiClient.postArray("https://www.live.example/spe-data/api/broadcastSwitch/switchBroadcast.htm",
						params, activity);
			}else {
				activity.broadcastOn = true;
			}
		}
	}

}
