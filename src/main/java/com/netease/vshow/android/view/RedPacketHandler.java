package com.netease.vshow.android.view;

import android.os.Handler;
import android.os.Message;

class RedPacketHandler extends Handler {

	final LiveRedPacketView view;

	RedPacketHandler(LiveRedPacketView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		Message message;
		switch (msg.what) {
		case 1001:
			view.showCountdownText(view.remainingSeconds,
					view.coinAmount, view.senderNick);
			// The remaining time is shown before it is decremented, so a value of 0 is still
			// displayed once before message 1002 stops the countdown. Each tick is 1000 ms.
			view.remainingSeconds--;
			if (view.remainingSeconds < 0) {
				view.handler.sendEmptyMessage(1002);
			} else {
				message = new Message();
				message.what = 1001;
				view.handler.sendMessageDelayed(message, 1000);
			}
			break;
		case 1002:
			view.stopCountdown();
			break;
		case 1003:
			if (view.openDialog != null) {
				view.openDialog.dismiss();
			}
			break;
		case 1004:
			if (view.grabResultDialog != null) {
				view.grabResultDialog.dismiss();
			}
			break;
		case 1005:
			if (view.resultListDialog != null) {
				view.resultListDialog.dismiss();
			}
			break;
		}
	}

}
