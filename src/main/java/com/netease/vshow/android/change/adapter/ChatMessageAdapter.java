/*
 * Abstract RecyclerView adapter contract for chat lists that grow at both ends: single messages
 * are added at the bottom and batches at the top.
 */
package com.netease.vshow.android.change.adapter;

import android.support.v7.widget.RecyclerView;

import com.netease.vshow.android.change.entity.ChatInfoEntity;

import java.util.List;

public abstract class ChatMessageAdapter extends RecyclerView.Adapter {

    public abstract void appendMessage(ChatInfoEntity message);

    public abstract void prependMessages(List<ChatInfoEntity> messages);
}
