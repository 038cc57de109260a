/*
 * Adapts a list of ChangeEntity items to banner pages. Each page inflates a layout whose root is a
 * CycleBannerVideoItem. Binding hands the item to that view and records the holder in
 * banner.viewHolders by position. Detaching stops playback and drops the view from
 * banner.videoItems. The CyclePagerBanner is shared state that the page handler and the listeners
 * also read.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.ChangeEntity;

import java.util.List;

class BannerPagerAdapter extends RecyclerView.Adapter {

	final CyclePagerBanner banner;

	private List<ChangeEntity> items;
	private LayoutInflater inflater;

	public BannerPagerAdapter(CyclePagerBanner banner, Context context,
			List items) {
		this.banner = banner;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public BannerViewHolder createBannerViewHolder(ViewGroup parent, int viewType) {

		View rootView = inflater.inflate(R.layout.row_item_dnamic_pager, parent, false);
		return new BannerViewHolder(rootView);
	}

	public void recycleViewHolder(BannerViewHolder viewHolder) {
		super.onViewDetachedFromWindow(viewHolder);
		if (viewHolder.videoItem.isPlaying()) {
			viewHolder.videoItem.stop();
		}
		// itemView is the same object as videoItem because BannerViewHolder casts it, so this
		// removes the detached video view.
		banner.videoItems.remove(viewHolder.itemView);
	}

	public void bindBannerViewHolder(BannerViewHolder viewHolder, int position) {
		ChangeEntity item = items.get(position);
		viewHolder.videoItem.bind(item, position);
		// Recorded by adapter position so later lookups by position find the bound holder.
		banner.viewHolders.put(position, viewHolder);
	}

	public boolean isEmpty() {
		// A null list counts as empty here.
		return items == null || items.isEmpty();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindBannerViewHolder((BannerViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {

		return createBannerViewHolder(parent, viewType);
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

		recycleViewHolder((BannerViewHolder) holder);
	}
}
