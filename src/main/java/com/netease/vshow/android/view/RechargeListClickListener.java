/*
 * Refreshes the recharge window's selected-amount text when the amount list reports onClick
 * through its close listener.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.lib.inbox.widget.OnListViewCloseListener;

/**
 * 处理充值金额滑动列表点击
 */
class RechargeListClickListener implements OnListViewCloseListener {

	final RechargePopWindow popWindow;

	RechargeListClickListener(RechargePopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void onClick() {
		popWindow.updateSelectedAmount();

	}

}
