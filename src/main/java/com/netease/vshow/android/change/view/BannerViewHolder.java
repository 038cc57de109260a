/*
 * Holds a banner page whose root view must be a CycleBannerVideoItem; otherwise the constructor's
 * cast throws.
 */
package com.netease.vshow.android.change.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BannerViewHolder extends RecyclerView.ViewHolder {

	public CycleBannerVideoItem videoItem;

	public BannerViewHolder(View itemView) {
		super(itemView);
		videoItem = (CycleBannerVideoItem) itemView;
	}
}
