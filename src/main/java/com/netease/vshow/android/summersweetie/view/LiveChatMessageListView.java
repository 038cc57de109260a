/*
 * Chat list that keeps at most 200 messages and jumps to the newest one when the user was at the
 * bottom or sent it. init registers the view as its own scroll listener and creates the message
 * list and the adapter that shares it. addMessage appends, notifies the adapter, then decides
 * whether to jump. Scroll state changes recompute stickToBottom from whether the last row is
 * visible.
 */
package com.netease.vshow.android.summersweetie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.summersweetie.model.LiveChatMessage;
import com.netease.vshow.android.utils.StringUtils;

import java.util.LinkedList;

public class LiveChatMessageListView extends ListView implements AbsListView.OnScrollListener {

    LinkedList<LiveChatMessage> messages;
    final Context context;
    private ChatMessageAdapter adapter;
    private boolean stickToBottom;

    public LiveChatMessageListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LiveChatMessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public LiveChatMessageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        this.setOnScrollListener(this);
        if (messages == null) {
            messages = new LinkedList<LiveChatMessage>();
        }

        if (adapter == null) {
            adapter = new ChatMessageAdapter(this, messages);
            // A new list starts pinned to the bottom, so early messages keep it scrolled to the
            // end.
            stickToBottom = true;
        }

        this.setAdapter(adapter);
    }

    private void appendMessage(LiveChatMessage message) {
        // Once 200 messages are held, the oldest is removed before adding, so the size never
        // exceeds 200.
        if (messages.size() >= 200) {
            messages.pollFirst();
        }

        messages.add(message);
    }

    public void addMessage(LiveChatMessage message, String senderId) {
        appendMessage(message);
        // Notifying before setSelection makes getCount include the new row.
        adapter.notifyDataSetChanged();
        // A message whose sender id matches the logged-in user always scrolls to the end, even
        // after the user has scrolled up.
        if (stickToBottom || (!StringUtils.isEmpty(senderId) && senderId.equals(LoginInfo.getUserId()))) {
            setSelection(getCount() - 1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case SCROLL_STATE_IDLE:
        case SCROLL_STATE_FLING:
        case SCROLL_STATE_TOUCH_SCROLL:
            // Every listed scroll state, including idle at the end of a scroll, re-checks whether
            // the last row is on screen.
            stickToBottom = (getLastVisiblePosition() == (getCount() - 1));
            break;
        default:
            break;
        }
    }

}
