/*
 * Redraws the pay way header text and check marks from the window's current payWay when the pay
 * way scroll view reports onClick.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.lib.inbox.widget.OnScrollViewCloseListener;

/**
 * 处理结算方式列表项点击
 */
class RechargePayWayClickListener implements OnScrollViewCloseListener {

	final RechargePopWindow popWindow;

	RechargePayWayClickListener(RechargePopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void onClick() {
		popWindow.updatePayWayView();
	}

}
