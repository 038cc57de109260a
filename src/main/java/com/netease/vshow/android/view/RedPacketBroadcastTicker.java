/*
 * Sends empty message 1001 to the broadcast view's handler, which RedPacketBroadcastHandler
 * handles by calling animateOut.
 */
package com.netease.vshow.android.view;

/**
 * 处理广播通知消息显示动画
 */
class RedPacketBroadcastTicker implements Runnable {

	final LiveRedPacketBroadcastView broadcastView;

	RedPacketBroadcastTicker(LiveRedPacketBroadcastView broadcastView) {
		this.broadcastView = broadcastView;
	}

	@Override
	public void run() {
		broadcastView.handler.sendEmptyMessage(1001);
	}
}
