/*
 * List adapter that renders chat messages from a LinkedList handed over by
 * LiveChatMessageListView, which passes its own messages list. Counts and items come from the
 * stored list, while getView reads listView.messages; both are the same object as constructed
 * there. Each row reuses a ChatViewHolder kept in the view tag and gets a new click listener for
 * its current message.
 */
package com.netease.vshow.android.summersweetie.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.summersweetie.model.LiveChatMessage;

import java.util.LinkedList;

class ChatMessageAdapter extends BaseAdapter {

    private final LinkedList<LiveChatMessage> messages;
    final LiveChatMessageListView listView;

    public ChatMessageAdapter(LiveChatMessageListView listView, LinkedList messages) {
        this.listView = listView;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are plain positions, so a message's ID changes when the oldest message is dropped
        // from the front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(listView.context).inflate(R.layout.chat_message_item, null);
            holder = new ChatViewHolder(this);
            holder.textView = (TextView) (convertView.findViewById(R.id.chat_message_item));
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }

        LiveChatMessage message = listView.messages.get(position);
        // Clearing first drops text left over from a recycled row; append alone would add to it.
        holder.textView.setText("");
        holder.textView.append(message.getSpannedText());
        // The listener is replaced on every bind, so a recycled row never keeps the previous
        // message.
        convertView.setOnClickListener(new ChatItemClickListener(this, message));
        return convertView;
    }

}
