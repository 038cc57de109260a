/*
 * Drag-state listener registered on the pay way scroll view. It keeps the window reference but
 * does nothing when the drag state changes.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.lib.inbox.a.OnDragStateChangeListener;
import com.netease.vshow.android.lib.inbox.widget.DragState;

/**
 * 监听结算方式列表事件
 */
class RechargePayWayEventListener implements OnDragStateChangeListener {

	final RechargePopWindow popWindow;

	RechargePayWayEventListener(RechargePopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void dragStateChange(DragState mode) {
	}

}
