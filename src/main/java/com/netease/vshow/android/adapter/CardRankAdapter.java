/*
 * Feeds a list view with card rank rows built from CardRank entries and refreshed through
 * setRanks. getView reuses or inflates each row, keeps its views in a CardRankHolder tag, and
 * fills in the rank, amount, avatar and nickname. Unlike the other rank adapters, it takes the
 * displayed rank from the list position rather than from the entry.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.CardRank;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class CardRankAdapter extends BaseAdapter {
	private final Context context;
	private List<CardRank> cardRanks;
	/**
	 * Used for every avatar: blank placeholder while loading, on failure and for an empty URI,
	 * caching in memory and on disk, and quarter-size RGB_565 decoding for small images.
	 */
	private final DisplayImageOptions imageOptions;

	public CardRankAdapter(Context context) {
		this.context = context;
		cardRanks = new ArrayList<CardRank>();
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inSampleSize = 4;
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.blank).showImageOnFail(R.drawable.blank)
				.showImageOnLoading(R.drawable.blank).cacheInMemory(true)
				.cacheOnDisk(true).decodingOptions(option)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}
	
	/**
	 * Stores the caller's list directly and triggers a redraw. A null list is tolerated by
	 * getCount, which then reports 0 rows.
	 */
	public void setRanks(List<CardRank> cardRanks) {
		this.cardRanks = cardRanks;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of calling get on it.
		return cardRanks == null ? 0 : cardRanks.size();
	}

	@Override
	public Object getItem(int position) {
		return cardRanks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardRankHolder holder;
		// Inflates the row and looks up its views only for a new row, and a recycled row brings
		// its holder back through the tag.
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.listitem_card_rank, null);
			holder = new CardRankHolder(this);
			holder.rankView = (TextView) convertView.findViewById(R.id.card_rank_rank);
			holder.nickView = (TextView) convertView.findViewById(R.id.card_rank_nick);
			holder.amountView = (TextView) convertView.findViewById(R.id.card_rank_amount);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.card_rank_avatar);
			holder.rankBackground = (FrameLayout) convertView.findViewById(R.id.card_rank_container);
			convertView.setTag(holder);
		} else {
			holder = (CardRankHolder) convertView.getTag();
		}

		CardRank cardRank = cardRanks.get(position);
		
		// The first three positions, 0 to 2, get red text and the top background. The else branch
		// resets both because rows are recycled.
		if (position < 3) {
			holder.rankView.setTextColor(0xffff0000);
			holder.rankBackground.setBackgroundResource(R.drawable.topbackground);
		} else {
			holder.rankView.setTextColor(context.getResources()
					.getColor(R.color.text_grey));
			holder.rankBackground.setBackgroundColor(0x00000000);
		}
		// Rank text is the position plus one, so position 0 shows 1 and position 9 shows 10. The
		// numbers are added before the string is joined because + is evaluated left to right.
		holder.rankView.setText(position + 1 + "");
		holder.amountView.setText(cardRank.getAmount() + "");
		// Avatars that are null, empty or not starting with "http" load nothing and show the
		// blank placeholder instead.
		if (cardRank.getAvatar() != null
				&& !TextUtils.isEmpty(cardRank.getAvatar())
				&& cardRank.getAvatar().startsWith("http")) {
			ImageLoader.getInstance().displayImage(
					ImageUrlUtils.getThumbnailUrl(cardRank.getAvatar(), 100, 100, 0),
					holder.avatarView, imageOptions);
		} else {
			ImageLoader.getInstance().displayImage(null, holder.avatarView, imageOptions);
		}
		holder.nickView.setText(cardRank.getNick());
		
		return convertView;
	}
}
