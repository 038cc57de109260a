/*
 * Holds the views of one GiftAdapter cell so getView can rebind recycled cells without searching
 * the layout again.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GiftHolder {
    GiftHolder(GiftAdapter adapter) {
        this.adapter = adapter;
    }

    final GiftAdapter adapter;
    TextView name;
    TextView price;
    ImageView image;
    ImageView corner;
    ImageView rank;
    ImageView divider;
    ImageView selected;
}
