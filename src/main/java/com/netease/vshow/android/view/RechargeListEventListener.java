package com.netease.vshow.android.view;

import com.netease.vshow.android.lib.inbox.a.a_2;
import com.netease.vshow.android.lib.inbox.widget.f;

/**
 * 监听充值金额滑动列表事件
 */
class RechargeListEventListener implements a_2 {

	final RechargePopWindow popWindow;

	RechargeListEventListener(RechargePopWindow popWindow) {
		this.popWindow = popWindow;
	}

	/**
	 * No action is taken on list mode changes.
	 */
	@Override
	public void a(f mode) {
	}

}
