/*
 * Holds the feedback conversation as a list of FeedbackMessage shared with a FeedbackAdapter that
 * draws it in a ListView. Each view creation rebuilds the list with a greeting and a type-2 entry
 * with no content, and resets the static lastSendTime that ChatEmojiFragment uses for time
 * headers. Messages are keyed by send time: updateMessage changes the first match in place or
 * appends a new one. Messages in state 2 can be broadcast again or dropped. Every method that
 * touches messages or adapter needs onCreateView to have run first, because both are null before
 * it.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.FeedbackAdapter;
import com.netease.vshow.android.entity.FeedbackMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedbackFragment extends Fragment implements View.OnClickListener {

    /**
     * The adapter gets this same list, so a change shows up after notifyDataSetChanged.
     */
    private List<FeedbackMessage> messages;
    private FeedbackAdapter adapter;
    private ListView listView;
    private LinearLayout rootView;
    private boolean autoScroll = true;
    /**
     * -1 means nothing has been sent yet. ChatEmojiFragment.shouldShowTime reads and writes it.
     */
    public static long lastSendTime = -1;

    /**
     * Sends the message's stored time and show-time flag again, so the receiver's update finds the
     * same entry. The state extra is always 1, whatever the message's own state is.
     */
    private void broadcastMessage(FeedbackMessage message) {
        Intent sendAction = new Intent(
                "com.netease.vshow.android.feedback_send_message_action");
        sendAction.putExtra("com.netease.vshow.android.feedback_send_message_type_key",
                message.mMessageType);
        sendAction.putExtra("com.netease.vshow.android.feedback_send_message_time_key",
                message.mSendtime);
        sendAction.putExtra(
                "com.netease.vshow.android.feedback_send_message_is_show_time_key",
                message.mIsShowTime);
        sendAction.putExtra(
                "com.netease.vshow.android.feedback_send_message_content_key",
                message.mContent);
        sendAction.putExtra("com.netease.vshow.android.feedback_send_message_state_key",
                1);
        LocalBroadcastManager.getInstance(this.getActivity()).sendBroadcast(
                sendAction);
    }

    /**
     * The greeting is type 0 and timestamped now. The type-2 entry is what hasPlaceholder and
     * removePlaceholders look for.
     */
    private void initMessages() {
        messages = new ArrayList<FeedbackMessage>(0);
        FeedbackMessage helloMsg = new FeedbackMessage();
        helloMsg.mMessageType = 0;
        helloMsg.mSendtime = System.currentTimeMillis();
        helloMsg.mContent = getString(R.string.feedback_hello_string);
        messages.add(helloMsg);
        FeedbackMessage holderMsg = new FeedbackMessage();
        holderMsg.mMessageType = 2;
        messages.add(holderMsg);
    }

    /**
     * Returns the first message with that exact millisecond time, or null. Two messages from the
     * same millisecond cannot be told apart.
     */
    public FeedbackMessage findMessageBySendTime(long timestamp) {
        FeedbackMessage message = null;
        for (FeedbackMessage msg : messages) {
            if (msg.mSendtime == timestamp) {
                message = msg;
                break;
            }
        }
        return message;
    }

    /**
     * Updates the first message with this sendTime in place and refreshes. Only when none matches
     * does it append through addMessage, so calling it twice with one time never makes a
     * duplicate.
     */
    public void updateMessage(int messageType, long sendTime,
                              boolean isShowTime, String content, int messageState) {
        for (FeedbackMessage message : messages) {
            if (message.mSendtime == sendTime) {
                message.mMessageType = messageType;
                message.mIsShowTime = isShowTime;
                message.mContent = content;
                message.mMessageSendState = messageState;
                adapter.notifyDataSetChanged();
                return;
            }
        }
        addMessage(messageType, sendTime, isShowTime, content, messageState);
    }

    public boolean hasPlaceholder() {
        for (FeedbackMessage message : messages) {
            if (message != null
                    && message.mMessageType == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes through the iterator to avoid ConcurrentModificationException. The adapter is
     * refreshed only when a type-2 entry was found.
     */
    public void removePlaceholders() {
        if (hasPlaceholder()) {
            Iterator<FeedbackMessage> iterator = messages.iterator();
            while (iterator.hasNext()) {
                FeedbackMessage message = iterator.next();
                if (message != null
                        && message.mMessageType == 2) {
                    iterator.remove();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void addMessage(int messageType, long sendTime,
                           boolean isShowTime, String content, int messageState) {
        FeedbackMessage msg = new FeedbackMessage();
        msg.mMessageType = messageType;
        msg.mSendtime = sendTime;
        msg.mIsShowTime = isShowTime;
        msg.mContent = content;
        msg.mMessageSendState = messageState;
        messages.add(msg);
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends a type-0 message with the welcome text at the end of the list.
     */
    public void addWelcomeMessage() {
        FeedbackMessage holderMsg = new FeedbackMessage();
        holderMsg.mMessageType = 0;
        holderMsg.mSendtime = System.currentTimeMillis();
        holderMsg.mContent = getString(R.string.feedback_welcome);
        messages.add(holderMsg);
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaves each message's local state unchanged. The new state comes back only if a receiver
     * later calls updateMessage.
     */
    public void resendFailedMessages() {
        for (FeedbackMessage message : messages) {
            if (message.mMessageSendState == 2) {
                broadcastMessage(message);
            }
        }
    }

    /** Drops the messages that failed to send. */
    public void clearMessages() {
        Iterator<FeedbackMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().mMessageSendState == 2) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * True if any message is in state 1, the state ChatEmojiFragment's broadcasts carry.
     */
    public boolean hasSendingMessage() {
        for (FeedbackMessage message : messages) {
            if (message.mMessageSendState == 1) {
                return true;
            }
        }
        return false;
    }

    public boolean hasFailedMessage() {
        for (FeedbackMessage message : messages) {
            if (message.mMessageSendState == 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the fragment manager attaches it.
        rootView = (LinearLayout) inflater.inflate(R.layout.feedback_list,
                null, false);
        listView = (ListView) rootView.findViewById(R.id.lv_messages);
        // Called on every view creation, so messages from an earlier view are replaced by the two
        // starting entries.
        initMessages();
        adapter = new FeedbackAdapter(getActivity().getApplication(),
                getActivity(), messages);
        listView.setAdapter(adapter);
        // The next send after the view is rebuilt gets no time header.
        lastSendTime = -1;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }
}
