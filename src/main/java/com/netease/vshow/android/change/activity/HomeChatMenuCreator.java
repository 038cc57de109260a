/*
 * Builds swipe menu items per row view type. View type 3 gets a single forbid-talk item, and view
 * type 4 gets a single delete item. Both items get the same width, title size and white title
 * colour, and differ only in background colour and title string.
 */
package com.netease.vshow.android.change.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import com.netease.vshow.android.R;
import com.netease.vshow.android.lib.swipemenu.SwipeMenu;
import com.netease.vshow.android.lib.swipemenu.SwipeMenuCreator;
import com.netease.vshow.android.lib.swipemenu.SwipeMenuItem;
import com.netease.vshow.android.utils.DensityUtils;

class HomeChatMenuCreator implements SwipeMenuCreator {
    final HomeChatActivity activity;

    HomeChatMenuCreator(HomeChatActivity homeChatActivity) {
        this.activity = homeChatActivity;
    }

    @Override // com.netease.vshow.android.lib.swipemenu.SwipeMenuCreator
    public void create(SwipeMenu menu) {
        // Any other view type returns without adding items, so those rows get an empty menu.
        switch (menu.getViewType()) {
            case 3:
                SwipeMenuItem openForbidTalkItem = new SwipeMenuItem(this.activity.getApplicationContext());
                openForbidTalkItem.setBackground(new ColorDrawable(ContextCompat.getColor(this.activity, R.color.forbid_talk_back_color)));
                // The width is DensityUtils.dip2px applied to 63.333f, and the delete item below
                // uses the same value.
                openForbidTalkItem.setWidth(DensityUtils.dip2px(this.activity, 63.333f));
                openForbidTalkItem.setTitle(this.activity.getString(R.string.forbid_talk_tip_set_title));
                openForbidTalkItem.setTitleSize(14);
                openForbidTalkItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openForbidTalkItem);
                return;
            case 4:
                // The item is built with the application context, but its colour and string
                // resources are looked up on the activity.
                SwipeMenuItem deleteItem = new SwipeMenuItem(this.activity.getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(ContextCompat.getColor(this.activity, R.color.private_message_delete_back_color)));
                deleteItem.setWidth(DensityUtils.dip2px(this.activity, 63.333f));
                deleteItem.setTitle(this.activity.getString(R.string.private_message_delete));
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
                return;
            default:
                return;
        }
    }
}
