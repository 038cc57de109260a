/*
 * Reacts to the amount list opening and closing. When opening starts, it clears the
 * selected-amount text and shows the close arrow. When closing starts, it restores the down arrow.
 * The text comes back only when updateSelectedAmount runs again.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.R;
import com.netease.vshow.android.lib.inbox.widget.OnOpenCloseListener;

/**
 * 监听充值金额滑动列表滚动
 */
class RechargeListScrollListener implements OnOpenCloseListener {

	final RechargePopWindow popWindow;

	RechargeListScrollListener(RechargePopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void onOpenStart() {
		popWindow.selectedAmountText.setText("");
		popWindow.amountArrow.setImageResource(R.drawable.recharge_arrow_close);
	}

	@Override
	public void onOpened() {
		
	}

	@Override
	public void onCloseStart() {
		popWindow.amountArrow.setImageResource(R.drawable.recharge_arrow_down);
	}

	@Override
	public void onClosed() {
		
	}

}
