/*
 * Callback with no arguments, fired by the sofa board's close click.
 */
package com.netease.vshow.android.view;

public interface NotifyCallback {

	void onNotify();

}
