/*
 * Feeds a list view with gift rank rows built from GiftRank entries. After setRanks replaces the
 * list and triggers a refresh, getView fills each new or recycled row through a GiftRankHolder
 * stored as its tag. Each row shows the rank, quantity, gift name and image, avatar, nickname and
 * anchor badge. Top ranks are marked by red text and a red border around the gift image rather
 * than by a row background.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.GiftRank;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.view.InnerCircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class GiftRankAdapter extends BaseAdapter {
	private final Context context;
	private List<GiftRank> giftRanks;
	/**
	 * Used for avatars only: blank drawable while loading, on failure and for empty URIs, memory
	 * and disk caching, and quarter-size RGB_565 decoding.
	 */
	private final DisplayImageOptions imageOptions;

	public GiftRankAdapter(Context context) {
		this.context = context;
		giftRanks = new ArrayList<GiftRank>();
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inSampleSize = 4;
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.blank).showImageOnFail(R.drawable.blank)
				.showImageOnLoading(R.drawable.blank).cacheInMemory(true)
				.cacheOnDisk(true).decodingOptions(option)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}
	
	/**
	 * Holds the caller's list itself and asks the attached view to redraw.
	 */
	public void setRanks(List<GiftRank> giftRanks) {
		this.giftRanks = giftRanks;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return giftRanks.size();
	}

	@Override
	public Object getItem(int position) {
		return giftRanks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftRankHolder holder;
		// Views are found once when a row is first inflated and are then reached through the
		// holder tag each time the row is reused.
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.listitem_gift_rank, null);
			holder = new GiftRankHolder(this);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.gift_rank_avatar);
			holder.rankView = (TextView) convertView.findViewById(R.id.gift_rank_rank);
			holder.nickView = (TextView) convertView.findViewById(R.id.gift_rank_nick);
			holder.anchorBadge = (ImageView) convertView.findViewById(R.id.gift_rank_level_icon);
			holder.quantityView = (TextView) convertView.findViewById(R.id.gift_rank_quantity);
			holder.giftImageView = (InnerCircleImageView) convertView.findViewById(R.id.gift_rank_gift_image);
			holder.giftNameView = (TextView) convertView.findViewById(R.id.gift_rank_gift_name);
			convertView.setTag(holder);
		} else {
			holder = (GiftRankHolder) convertView.getTag();
		}

		GiftRank giftRank = giftRanks.get(position);
		holder.rankView.setText(giftRank.getRank() + "");
		// Rank values below 4, such as 2, get red rank text and a red gift image border. Others
		// get grey text and the white_half_alpha border, and both branches set these because rows
		// are recycled.
		if (giftRank.getRank() < 4) {
			holder.rankView.setTextColor(0xffff0000);
			holder.giftImageView.setBorderColor(0xffff0000);
		} else {
			holder.rankView.setTextColor(context.getResources()
					.getColor(R.color.text_grey));
			holder.giftImageView.setBorderColor(context.getResources().getColor(R.color.white_half_alpha));
		}
		holder.quantityView.setText(giftRank.getQuantity() + "");
		holder.giftNameView.setText(giftRank.getGiftName());
		// When there is no usable http avatar the empty-uri placeholder is shown, so a recycled row
		// does not keep the previous avatar.
		if (giftRank.getAvatar() != null
				&& !TextUtils.isEmpty(giftRank.getAvatar())
				&& giftRank.getAvatar().startsWith("http")) {
			ImageLoader.getInstance().displayImage(
					ImageUrlUtils.getThumbnailUrl(giftRank.getAvatar(), 100, 100, 0),
					holder.avatarView, imageOptions);
		} else {
			ImageLoader.getInstance().displayImage(null, holder.avatarView, imageOptions);
		}
		holder.nickView.setText(giftRank.getNick());
		// The badge resource is found by name, so anchor level 15 looks up a drawable named
		// anchor15.
		holder.anchorBadge.setImageResource(context.getResources().getIdentifier("anchor" + giftRank.getAnchorLevel(), "drawable", 
				context.getPackageName()));
		// The gift image is loaded without imageOptions, so the loader's default display options
		// apply to it.
		ImageLoader.getInstance().displayImage(giftRank.getGiftImage(), holder.giftImageView);
		
		return convertView;
	}
}
