/*
 * Handles the gift button of a prop item. If the item still has a gift, it posts a reward request
 * signed with the current login token, timestamp, user id and random value, and
 * UserItemAdapter.onSuccess handles the reply by URL. Otherwise it only shows a toast saying the
 * gift cannot be claimed.
 */
package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.UserItem;
import com.netease.vshow.android.http.ApiClient;

class GiftRewardListener implements View.OnClickListener {
	final UserItem item;
	final UserItemAdapter adapter;
	GiftRewardListener(UserItemAdapter adapter, UserItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View paramView) {
		if(item.isHasGift()){
			// 领奖
			RequestParams params2 = new RequestParams();
			params2.put("token", LoginInfo.getNewToken());
			params2.put("timeStamp", LoginInfo.getTimestamp());
			params2.put("userId", LoginInfo.getUserId());
			params2.put("random", LoginInfo.getRandom());
			params2.put("userItemId", item.getUserItemId());
			// This URL string must stay identical to the one UserItemAdapter.onSuccess compares
			// against; that branch shows a toast and reloads the list.
			ApiClient.postArray("https://www.liveshow.example/spe-data/api/item/rewardGift.htm", params2, adapter);
		}else{
			String noticeText = adapter.context.getResources().getString(R.string.activity_get_gift_disable);
			Toast.makeText(adapter.context, noticeText, Toast.LENGTH_LONG).show();
		}
	
	}
}
