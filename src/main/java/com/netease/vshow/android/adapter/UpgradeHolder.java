/*
 * Caches the views of the anchor row together with the adapter that owns it, so the adapter can
 * refill a reused row without looking its views up again.
 */
package com.netease.vshow.android.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.LiveAudienceUpgradeBar;

/**
 * Views of the anchor row of the audience list: level, fans score and the follow button.
 */
class UpgradeHolder {
    final AudienceAdapter adapter;
    TextView nameText;
    ImageView levelIcon;
    Button followButton;
    TextView followedText;
    TextView fansScoreText;
    TextView upLevelScoreText;
    /**
     * Unlike the other fields this is a plain string, not a view, so it keeps row data next to the
     * cached views.
     */
    String regionText;
    LiveAudienceUpgradeBar upgradeBar;

    UpgradeHolder(AudienceAdapter adapter) {
        this.adapter = adapter;
    }
}
