/*
 * Plain holder whose package-private fields AudienceAdapter assigns directly for a fan row.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a fan row of the audience list (rank, name, badge, avatar).
 */
class FanHolder {
    final AudienceAdapter adapter;
    TextView indexText;
    TextView nameText;
    ImageView checkView;
    ImageView iconView;

    FanHolder(AudienceAdapter adapter) {
        this.adapter = adapter;
    }
}
