/*
 * Keeps the owning audience adapter and the one text view of a title row, filled again whenever
 * that row is reused.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

/**
 * Views of a section title row of the audience list.
 */
class TitleHolder {
    final AudienceAdapter adapter;
    TextView nameText;

    TitleHolder(AudienceAdapter adapter) {
        this.adapter = adapter;
    }
}
