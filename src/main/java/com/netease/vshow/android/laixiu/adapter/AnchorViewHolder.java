/*
 * Caches the views of one inflated anchor row. HomeAnchorAdapter stores it as the row's tag, so
 * recycled rows are rebound without repeated view lookups.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AnchorViewHolder {
    final HomeAnchorAdapter adapter;
    public View rootView;
    public View topDivider;
    public ImageView avatarView;
    public ImageView verifiedIcon;
    public TextView nickText;
    public TextView introText;
    public TextView followText;
    public View followButton;

    AnchorViewHolder(HomeAnchorAdapter adapter) {
        this.adapter = adapter;
    }
}
