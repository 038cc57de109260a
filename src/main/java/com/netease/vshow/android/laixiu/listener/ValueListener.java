/*
 * A single callback that delivers a changed value as a double.
 */
package com.netease.vshow.android.laixiu.listener;

public interface ValueListener {

	public void onValueChanged(double value);

}
