/*
 * Keeps one item's title, subtitle and image views together with the GiftAdapter passed in when it
 * was made.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    final GiftAdapter adapter;
    TextView title;
    TextView subtitle;
    ImageView avatar;
    ImageView thumbnail;
    ImageView cover;
    ImageView badge;
    ImageView icon;

    ItemViewHolder(GiftAdapter giftadapter) {
        adapter = giftadapter;
    }
}
