/*
 * Tracks whether the chat list is scrolled to its end, turning the fragment's auto-scroll on there
 * and showing a back-to-bottom button otherwise. Both scroll callbacks apply the same check.
 */
package com.netease.vshow.android.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ChatScrollListener implements OnScrollListener {
    final LiveChatFragment fragment;

    ChatScrollListener(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // At the bottom means the last visible position is within the final two rows; with 50
        // rows, a last visible position of 48 or 49 counts (48 >= 48) and 47 does not.
        if(this.fragment.chatListView.getLastVisiblePosition() >= this.fragment.chatListView.getCount() - 2) {
            this.fragment.autoScroll = true;
            this.fragment.hideBackToBottomButton();
        } else {
            this.fragment.autoScroll = false;
            this.fragment.showBackToBottomButton();
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All three known scroll states fall through to the same check, and default only breaks,
        // so any state change re-evaluates the bottom position.
        switch(scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case OnScrollListener.SCROLL_STATE_FLING: {
                if(this.fragment.chatListView.getLastVisiblePosition() >= this.fragment.chatListView.getCount() - 2) {
                    this.fragment.autoScroll = true;
                    this.fragment.hideBackToBottomButton();
                } else {
                    this.fragment.autoScroll = false;
                    this.fragment.showBackToBottomButton();
                }
            }
            default:{
                break;
            }
        }
    }
}
