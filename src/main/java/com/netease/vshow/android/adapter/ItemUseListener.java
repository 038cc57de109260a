/*
 * Serves as the confirm action of the use-item dialog. It posts a use request for the item's
 * userItemId, signed with the login token, timestamp, user id and random value, then closes the
 * dialog at once without waiting for the reply. The adapter receives the response and, on code
 * 200, hands the returned list back to UserItemActivity.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.UserItem;
import com.netease.vshow.android.http.ApiClient;

class ItemUseListener implements View.OnClickListener {
	final UserItem item;
	final UserItemAdapter adapter;
	final Dialog dialog;
	ItemUseListener(UserItemAdapter adapter, UserItem item, Dialog dialog) {
		this.adapter = adapter;
		this.item = item;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View paramView) {
		RequestParams params3 = new RequestParams();
		params3.put("token", LoginInfo.getNewToken());
		params3.put("timeStamp", LoginInfo.getTimestamp());
		params3.put("userId", LoginInfo.getUserId());
		params3.put("random", LoginInfo.getRandom());
		params3.put("userItemId", item.getUserItemId());
		// The URL string must match the one UserItemAdapter.onSuccess compares against, or the
		// reply is ignored.
		ApiClient.postArray("http://www.liveshow.example/spe-data/api/item/useItem.htm", params3, adapter);
		dialog.dismiss();
	}
}
