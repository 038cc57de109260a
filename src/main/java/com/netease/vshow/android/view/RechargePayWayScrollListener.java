package com.netease.vshow.android.view;

import com.netease.vshow.android.R;
import com.netease.vshow.android.lib.inbox.widget.g;

/**
 * 监听结算方式列表滚动
 */
class RechargePayWayScrollListener implements g {

	final RechargePopWindow popWindow;

	RechargePayWayScrollListener(RechargePopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void a() {
		// On expand, the chosen pay way label is cleared and the arrow shows the close icon.
		popWindow.payWayText.setText("");
		popWindow.payWayArrow.setImageResource(R.drawable.recharge_arrow_close);
	}

	@Override
	public void b() {
		
	}

	@Override
	public void c() {
		// On collapse, the arrow is reset to the down icon.
		popWindow.payWayArrow.setImageResource(R.drawable.recharge_arrow_down);
	}

	@Override
	public void d() {
		
	}

}
