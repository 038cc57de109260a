/*
 * A single callback that reports a switch position and its new open state.
 */
package com.netease.vshow.android.laixiu.listener;

public interface SwitchListener {

	/**
	 * 当开关状态切换时调用该接口
	 */
	public void onStateChanged(int position, boolean isOpen);
	
}
