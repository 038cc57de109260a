/*
 * Receives a chat entity together with the flag that arrived with its broadcast.
 */
package com.netease.vshow.android.receiver;

import com.netease.vshow.android.change.entity.ChatInfoEntity;

public interface MessageListener {
	void onMessage(String flag, ChatInfoEntity entity);
}
