/*
 * Set on the whole row of a car item that is not equipped, a tap opens the adapter's confirmation
 * dialog for using that item.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.vshow.android.entity.UserItem;

class ItemDetailListener implements View.OnClickListener {
	final UserItem item;
	final UserItemAdapter adapter;
	ItemDetailListener(UserItemAdapter adapter, UserItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View paramView) {
		adapter.showUseDialog(item);
	}
}
