/*
 * Scroll listener for ListPageFragment's message list that sends a hide-soft-input broadcast when
 * a touch drag begins; onScroll does nothing.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.AbsListView;

class HideKeyboardScrollListener implements AbsListView.OnScrollListener {

    HideKeyboardScrollListener(ListPageFragment listPageFragment) {
        fragment = listPageFragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int j, int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // The keyboard is asked to hide as soon as the user starts dragging the list.
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            // The broadcast stays inside the app process; whatever registered for this action
            // string does the actual hiding.
            Intent intent = new Intent("com.netease.vshow.android.chat_room_hide_soft_input_action");
            LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
        }
    }

    final ListPageFragment fragment;
}
