/*
 * Forwards a chat entity from a broadcast to a registered MessageListener. The entity comes from
 * the parcelable item extra, and the flag extra is passed on unchanged. Nothing is forwarded when
 * either the item or the listener is null.
 */
package com.netease.vshow.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.laixiu.util.Logger;

public class InsertMessageReceiver extends BroadcastReceiver {

	private MessageListener listener;

	public void setListener(MessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logNotice("InsertMessageReceiver------------->收到数据");
		String flag = intent.getStringExtra("flag");
		ChatInfoEntity item = (ChatInfoEntity) intent.getParcelableExtra("item");
		if (item != null && listener != null) {
			listener.onMessage(flag, item);
		}
	}

}
