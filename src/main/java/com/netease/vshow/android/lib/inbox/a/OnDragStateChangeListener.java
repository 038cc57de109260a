/*
 * Receives the new state each time InboxLayoutBase opens or closes.
 */
package com.netease.vshow.android.lib.inbox.a;

import com.netease.vshow.android.lib.inbox.widget.DragState;

/**
 * 收件箱式列表的展开状态变化
 */
public interface OnDragStateChangeListener {

	void dragStateChange(DragState mode);
}
