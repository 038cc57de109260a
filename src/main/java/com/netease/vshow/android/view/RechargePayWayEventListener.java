package com.netease.vshow.android.view;

import com.netease.vshow.android.lib.inbox.a.a_2;
import com.netease.vshow.android.lib.inbox.widget.f;

/**
 * 监听结算方式列表事件
 */
class RechargePayWayEventListener implements a_2 {

	final RechargePopWindow popWindow;

	RechargePayWayEventListener(RechargePopWindow popWindow) {
		this.popWindow = popWindow;
	}

	/**
	 * No action is taken on pay way list mode changes.
	 */
	@Override
	public void a(f mode) {
	}

}
