/*
 * Handles taps on swipe menu items by row view type. View type 3 asks the presenter to confirm
 * clearing the group and resets the faction read state. View type 4 asks it to confirm deleting
 * the chat at the tapped position.
 */
package com.netease.vshow.android.change.activity;

import com.netease.vshow.android.lib.swipemenu.OnSwipeItemClickListener;
import com.netease.vshow.android.lib.swipemenu.SwipeMenu;
import com.netease.vshow.android.change.db.provider.ReadStateStore;

class HomeChatMenuItemListener implements OnSwipeItemClickListener {
    final HomeChatActivity activity;

    HomeChatMenuItemListener(HomeChatActivity homeChatActivity) {
        this.activity = homeChatActivity;
    }

    @Override // com.netease.vshow.android.lib.swipemenu.OnSwipeItemClickListener
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (menu.getViewType()) {
            case 3:
                this.activity.presenter.confirmClearGroup();
                // This runs as soon as confirmClearGroup returns, with -1L and 0, whatever that
                // call leads to.
                ReadStateStore.setFactionState(-1L, 0);
                // Every branch returns false, including the default branch.
                return false;
            case 4:
                // The menu item index is not used; only the row position is passed on.
                this.activity.presenter.confirmDeleteChat(position);
                return false;
            default:
                return false;
        }
    }
}
