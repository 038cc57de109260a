/*
 * Lets an implementer subscribe to the callbacks of a BackHandledFragment passed to setCallback.
 */
package com.netease.vshow.android.laixiu.callback;

import com.netease.vshow.android.laixiu.certification.BackHandledFragment;

/**
 * 对于Fragment中的回调函数的订阅
 */
public interface ListenerRegistrar {

	public void setCallback(BackHandledFragment fragment);

}
