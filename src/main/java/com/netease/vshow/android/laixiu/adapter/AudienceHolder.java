/*
 * Caches the avatar and badge views of one audience grid item, stored as the item view's tag,
 * together with the adapter that created it.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.widget.ImageView;

import com.netease.vshow.android.view.CircleImageView;

class AudienceHolder {
	CircleImageView avatar;
	ImageView certifiedBadge;
	final AudienceAdapter adapter;
	
	AudienceHolder(AudienceAdapter adapter){
		this.adapter = adapter;
	}
}
