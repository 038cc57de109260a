/*
 * InboxLayoutBase starts as CLOSED, and open and close switch between the two.
 */
package com.netease.vshow.android.lib.inbox.widget;

/**
 * 收件箱式列表的状态
 */
public enum DragState {
	CLOSED, OPENED
}
