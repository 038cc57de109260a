/*
 * Caches the views of one ranking row for RankAdapter. Any field may be null when the inflated
 * layout for that rank lacks the matching id.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

class RankViewHolder{
    final RankAdapter adapter;
    TextView rankText;
    CircleImageView avatarView;
    ImageView verifiedIcon;
    TextView nickText;
    TextView costText;
    ImageView levelIcon;
    ImageView sexIcon;

    RankViewHolder(RankAdapter rankAdapter) {
        this.adapter = rankAdapter;
    }
}
