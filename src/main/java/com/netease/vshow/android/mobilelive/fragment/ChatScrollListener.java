/*
 * Tracks whether the chat list is at its bottom. On every scroll callback and every scroll-state
 * change it sets the fragment's autoScroll flag, which ChatMessageHandler reads before jumping to
 * the last row, and shows or hides the back-to-bottom button to match.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ChatScrollListener implements OnScrollListener {
    final MLLivePublicChatFragment fragment;

    ChatScrollListener(MLLivePublicChatFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,

                         int visibleItemCount, int totalItemCount) {
        // The list counts as at the bottom when the last visible position is one of the final two
        // rows. For example, with 50 rows, positions 48 and 49 qualify.
        if (fragment.listView.getLastVisiblePosition() >= fragment.listView.getCount() - 2) {
            fragment.autoScroll = true;
            fragment.hideBackToBottomButton();
        } else {
            fragment.autoScroll = false;
            fragment.showBackToBottomButton();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case OnScrollListener.SCROLL_STATE_IDLE:
            // All three states fall through to the same bottom check used in onScroll.
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case OnScrollListener.SCROLL_STATE_FLING:
                // 判断滚动到底部
                if (fragment.listView.getLastVisiblePosition() >= fragment.listView.getCount() - 2) {
                    fragment.autoScroll = true;
                    fragment.hideBackToBottomButton();
                } else {
                    fragment.autoScroll = false;
                    fragment.showBackToBottomButton();
                }
                break;
        }
    }
}
