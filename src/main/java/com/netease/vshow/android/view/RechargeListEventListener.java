/*
 * Drag-state listener registered on the recharge amount list. It keeps the window reference but
 * does nothing when the drag state changes.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.lib.inbox.a.OnDragStateChangeListener;
import com.netease.vshow.android.lib.inbox.widget.DragState;

/**
 * 监听充值金额滑动列表事件
 */
class RechargeListEventListener implements OnDragStateChangeListener {

	final RechargePopWindow popWindow;

	RechargeListEventListener(RechargePopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void dragStateChange(DragState mode) {
	}

}
