/*
 * Reacts to the pay way section opening and closing. When opening starts, it clears the pay way
 * text and shows the close arrow. When closing starts, it restores the down arrow. The text comes
 * back only when updatePayWayView runs again.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.R;
import com.netease.vshow.android.lib.inbox.widget.OnOpenCloseListener;

/**
 * 监听结算方式列表滚动
 */
class RechargePayWayScrollListener implements OnOpenCloseListener {

	final RechargePopWindow popWindow;

	RechargePayWayScrollListener(RechargePopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void onOpenStart() {
		popWindow.payWayText.setText("");
		popWindow.payWayArrow.setImageResource(R.drawable.recharge_arrow_close);
	}

	@Override
	public void onOpened() {
		
	}

	@Override
	public void onCloseStart() {
		popWindow.payWayArrow.setImageResource(R.drawable.recharge_arrow_down);
	}

	@Override
	public void onClosed() {
		
	}

}
