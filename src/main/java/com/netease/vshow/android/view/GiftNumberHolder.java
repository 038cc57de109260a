/*
 * Caches one gift-number row's child views, filled in by GiftNumberAdapter, so recycled rows skip
 * lookups; it also keeps the owning list view.
 */
package com.netease.vshow.android.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GiftNumberHolder {

    public LinearLayout layout;
    public TextView     numberText;
    public TextView     priceText;
    public TextView     zeroText;
    public View divider;

    final LiveGiftNumberSendListView listView;

    public GiftNumberHolder(LiveGiftNumberSendListView liveGiftNumberSendListView) {
        super();
        listView = liveGiftNumberSendListView;
    }

}
