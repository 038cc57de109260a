/*
 * Plain holder whose package-private fields AudienceAdapter assigns directly.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a plain audience row (name, level, divider).
 */
class CompactHolder {
    final AudienceAdapter adapter;
    TextView nameText;
    ImageView levelIcon;
    ImageView dividerView;

    CompactHolder(AudienceAdapter adapter) {
        this.adapter = adapter;
    }
}
