/*
 * Caches the text, image, button and upgrade-bar widgets of one audience row, plus a level name,
 * so an AudienceAdapter can reuse them instead of looking them up again.
 */
package com.netease.vshow.android.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.LiveAudienceUpgradeBar;

class AudienceViewHolder {
	TextView nameView;
	ImageView avatarView;
	TextView levelView;
	TextView expView;
	TextView rankView;
	Button actionButton;
	LiveAudienceUpgradeBar upgradeBar;
	String levelName;

	final AudienceAdapter adapter;

	AudienceViewHolder(AudienceAdapter adapter) {
		this.adapter = adapter;
	}
}
