/*
 * Binds chat entries to rows of LiveChatMessageListView, reusing rows through ChatViewHolder tags.
 */
package com.netease.vshow.android.laixiu.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.entity.ChatInfoEntity;

import java.util.LinkedList;

class LiveChatMessageAdapter extends BaseAdapter {
    final LiveChatMessageListView view;
    private final LinkedList<ChatInfoEntity> messages;

    /**
     * Count and getItem use this list, while getView reads the list view's messages field; both
     * must hold the same entries in the same order.
     */
    public LiveChatMessageAdapter(LiveChatMessageListView view, LinkedList messages) {
        this.view = view;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int arg0) {
        return messages.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ChatViewHolder holder;
        if (arg1 == null) {
            arg1 = LayoutInflater.from(view.context).inflate(R.layout.chat_message_item_master, null);
            holder = new ChatViewHolder(this);
            holder.textView = (TextView) arg1.findViewById(R.id.tv_message);
            arg1.setTag(holder);
        } else {
            holder = (ChatViewHolder) arg1.getTag();
        }

        ChatInfoEntity entity = view.messages.get(arg0);
        // Clearing then appending replaces whatever text a recycled row showed.
        holder.textView.setText("");
        holder.textView.append(entity.getMessage());
        // A new listener per bind ties the click to the entry shown now, since rows are reused.
        arg1.setOnClickListener(new ChatItemClickListener(this, entity));
        return arg1;
    }
}
