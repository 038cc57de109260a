/*
 * OpenDialogIconClickListener calls onOpen after closing the open dialog; RedPacketOpenListener
 * implements it.
 */
package com.netease.vshow.android.view;

/**
 * Told when the user taps the icon of the red-packet open dialog.
 */
public interface OnRedPacketOpenListener {
	void onOpen();
}
