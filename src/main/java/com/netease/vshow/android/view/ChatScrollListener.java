/*
 * Keeps ChatInputWindow.autoScroll and the scroll-down button in step with the list position. When
 * the last visible row is within the final two rows, auto-scroll turns on and the button hides;
 * otherwise the reverse happens. For example, with 50 rows, position 48 counts as bottom and 47
 * does not. Both callbacks apply the same test.
 */
package com.netease.vshow.android.view;

import android.widget.AbsListView;

final class ChatScrollListener implements AbsListView.OnScrollListener {

	private final ChatInputWindow panel;

	ChatScrollListener(ChatInputWindow chatInputWindow) {
		this.panel = chatInputWindow;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (panel.messageList.getLastVisiblePosition() >= panel.messageList
				.getCount() - 2) {
			panel.autoScroll = true;
			panel.hideScrollDown();
		} else {
			panel.autoScroll = false;
			panel.showScrollDown();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
			if (panel.messageList.getLastVisiblePosition() >= panel.messageList
					.getCount() - 2) {
				panel.autoScroll = true;
				panel.hideScrollDown();
			} else {
				panel.autoScroll = false;
				panel.showScrollDown();
			}
			break;
		}
		}
	}
}
