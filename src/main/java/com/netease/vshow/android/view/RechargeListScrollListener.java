package com.netease.vshow.android.view;

import com.netease.vshow.android.R;
import com.netease.vshow.android.lib.inbox.widget.g;

/**
 * 监听充值金额滑动列表滚动
 */
class RechargeListScrollListener implements g {

	final RechargePopWindow popWindow;

	RechargeListScrollListener(RechargePopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void a() {
		// On expand, the summary text is cleared and the arrow switches to the close icon.
		popWindow.selectedAmountText.setText("");
		popWindow.amountArrow.setImageResource(R.drawable.recharge_arrow_close);
	}

	@Override
	public void b() {
		
	}

	@Override
	public void c() {
		// On collapse, the arrow goes back to the down icon.
		popWindow.amountArrow.setImageResource(R.drawable.recharge_arrow_down);
	}

	@Override
	public void d() {
		
	}

}
