package com.netease.vshow.android.change.activity;

import com.netease.vshow.android.change.SwipeMenuListView.OnMenuItemClickListener;
import com.netease.vshow.android.change.SwipeMenuListView.SwipeMenu;
import com.netease.vshow.android.change.db.provider.ReadStateStore;

class HomeChatMenuItemListener implements OnMenuItemClickListener {
    final HomeChatActivity activity;

    HomeChatMenuItemListener(HomeChatActivity homeChatActivity) {
        this.activity = homeChatActivity;
    }

    @Override // com.netease.vshow.android.change.SwipeMenuListView.OnMenuItemClickListener
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The view types here match HomeChatMenuCreator: 3 clears everything, 4 deletes the row at
        // position.
        switch (menu.getViewType()) {
            case 3:
                this.activity.presenter.clearAll();
                // Clearing also resets the stored faction state for id -1 to 0.
                ReadStateStore.setFactionState(-1L, 0);
                // Every branch returns false.
                return false;
            case 4:
                this.activity.presenter.deleteItem(position);
                return false;
            default:
                return false;
        }
    }
}
