package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

import com.b.a.a.af;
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
		af params3 = new af();
		params3.a("token", LoginInfo.getNewToken());
		params3.a("timeStamp", LoginInfo.getTimestamp());
		params3.a("userId", LoginInfo.getUserId());
		params3.a("random", LoginInfo.getRandom());
		params3.a("userItemId", item.getUserItemId());
		ApiClient.postArray("http://www.liveshow.example/spe-data/api/item/useItem.htm", params3, adapter);
		dialog.dismiss();
	}
}
