/*
 * Backs the gift grid. Each row shows either the gift's image or, for type 0, a LoveGiftFreeView
 * with image, count and progress. It also shows a label picked by type (price with coin text or
 * amount with count text) and a highlight when selected. Rows are inflated once and reused through
 * a GiftViewHolder kept in the view tag.
 */
package com.netease.vshow.android.love.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.love.entity.LoveGift;
import com.netease.vshow.android.love.view.LoveGiftFreeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *  礼物适配器
 *
 */
public class LoveGiftAdapter extends BaseAdapter {

	private Context context;
	
	private LayoutInflater inflater;
	
	private List<LoveGift> gifts = new ArrayList<LoveGift>();

	public LoveGiftAdapter(Context context, List<LoveGift> gifts) {
		this.context = context;
		// The caller's list is kept by reference, so updates to it appear after
		// notifyDataSetChanged.
		this.gifts = gifts;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int arg0) {
		return gifts.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LoveGift gift = gifts.get(position);
		
		GiftViewHolder holder;
		// A new row inflates love_gift_item and caches its seven child views in a GiftViewHolder
		// tag. A recycled row reads that holder back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.love_gift_item, null);
			holder = new GiftViewHolder(this);
			holder.background = convertView.findViewById(R.id.gift_background);
			holder.icon = (ImageView) convertView.findViewById(R.id.gift_icon);
			holder.label = (TextView) convertView.findViewById(R.id.gift_label);
			holder.freeView = (LoveGiftFreeView) convertView.findViewById(R.id.free_gift_view);
			holder.badge = (ImageView) convertView.findViewById(R.id.badge);
			holder.badgeSecond = (ImageView) convertView.findViewById(R.id.badge_second);
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.selected_mark);
			convertView.setTag(holder);
		} else {
			holder = (GiftViewHolder) convertView.getTag();
		}
		
		// The image is loaded asynchronously through the shared ImageLoader, and only when the URL
		// is non-empty.
		if (!TextUtils.isEmpty(gift.getImageUrl())) {
			ImageLoader.getInstance().displayImage(gift.getImageUrl(), holder.icon);
		}
		
		// Type 0 hides the plain icon and shows the free-gift view, fed with the gift's image URL,
		// amount and progress. Every other type shows the icon and hides the free view.
		if (gift.getType() == 0) {
			Logger.logDebugTagged("mygift", "getView---->" + convertView);
			holder.freeView.setVisibility(View.VISIBLE);
			holder.icon.setVisibility(View.GONE);
			holder.freeView.setIcon(gift.getImageUrl());
			holder.freeView.setCount(gift.getAmount());
			holder.freeView.setProgress(gift.getProgress());
		} else {
			holder.freeView.setVisibility(View.GONE);
			holder.icon.setVisibility(View.VISIBLE);
		}
		
		// Types 0 and 1 show the price cast to int plus the coin text, so any fraction is dropped.
		// If getPrice throws, the number stays 0 and the label reads 0 plus the coin text.
		if (gift.getType() == 1 || gift.getType() == 0) {
			int number = 0;
			try {
				number = (int) gift.getPrice();
			} catch (Exception e) {
			}
			holder.label.setText(
					  number + context.getResources().getString(R.string.love_gift_coin_text) );
		}
		
		else if (gift.getType() == 2) {
			// Type 2 shows the amount plus the count text. Types other than 0, 1 and 2 leave the
			// label text unchanged.
			holder.label.setText(
					   gift.getAmount() + context.getResources().getString(R.string.love_gift_count_text));
		}
		
		// The selected gift gets the emoticon highlight drawable; all others get a transparent
		// color.
		if (gift.isSelected()) {
			holder.background.setBackgroundResource(R.drawable.background_emoticon);
		} else {
			holder.background.setBackgroundColor(Color.TRANSPARENT);
		}
		
		// Only the first badge is hidden here, at positions 5 to 9 when there are 6 to 10 gifts.
		// For example, 8 gifts hide it at positions 5, 6 and 7.
		if (gifts.size() >= 6 && gifts.size() <= 10) {
			if (position >=5 && position <=9) {
				holder.badge.setVisibility(View.INVISIBLE);
			}
		} 
		return convertView;
	}

}
