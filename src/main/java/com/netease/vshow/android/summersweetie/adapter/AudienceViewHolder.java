/*
 * Keeps one audience row's avatar and badge views so AudienceAdapter.getView can reuse them from
 * the row's tag.
 */
package com.netease.vshow.android.summersweetie.adapter;

import android.widget.ImageView;

import com.netease.vshow.android.view.CircleImageView;

class AudienceViewHolder {

    final AudienceAdapter adapter;
    CircleImageView avatar;
    ImageView badge;

    AudienceViewHolder(AudienceAdapter audienceAdapter) {
        this.adapter = audienceAdapter;
    }
}
