/*
 * Calls broadcastView.animateOut when message 1001 arrives. Any other message code is ignored.
 */
package com.netease.vshow.android.view;

import android.os.Handler;
import android.os.Message;

/**
 * 处理红包广播消息 Handler
 */
class RedPacketBroadcastHandler extends Handler {

	final LiveRedPacketBroadcastView broadcastView;

	RedPacketBroadcastHandler(LiveRedPacketBroadcastView broadcastView) {
		this.broadcastView = broadcastView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			broadcastView.animateOut();
			break;
		}
	}
}
