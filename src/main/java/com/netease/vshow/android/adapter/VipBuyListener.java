/*
 * Bound to a VIP item's renew button, a tap passes the item to the adapter's requestItem, which
 * fetches it and, on success, opens the purchase screen.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.vshow.android.entity.UserItem;

class VipBuyListener implements View.OnClickListener {
	final UserItem item;
	final UserItemAdapter adapter;
	VipBuyListener(UserItemAdapter adapter, UserItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View paramView) {
		adapter.requestItem(item);
	}
}
