/*
 * A single callback that reports a new index to the implementer.
 */
package com.netease.vshow.android.laixiu.listener;

public interface IndexListener {

	public void onIndexChanged(int index);

}
