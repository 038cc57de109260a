/*
 * Binds a list of SVipMallGift to rows showing the gift image, name and a price followed by a
 * per-month unit. Each row is inflated once, and its child views are cached in a GiftViewHolder
 * stored as the view tag. Later binds of a recycled view then only reset content. setGifts
 * replaces the whole list and asks the list view to redraw.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.SVipMallGift;
import com.netease.vshow.android.utils.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城礼物列表adapter
 */
public class SVipMallGiftAdapter extends BaseAdapter {
	private Context context;
	/** 礼物列表 */
	private List<SVipMallGift> gifts = new ArrayList<SVipMallGift>(0);

	public SVipMallGiftAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list itself, not a copy; it must not be null, since getCount calls size()
	 * on it.
	 */
	public void setGifts(List<SVipMallGift> gifts) {
		this.gifts = gifts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not follow a gift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null parent, layout attributes on the item's root are not applied.
			convertView = inflater.inflate(R.layout.mall_gift_list_item, null);
			ImageView image = (ImageView) convertView
					.findViewById(R.id.gift_img);
			TextView nameText = (TextView) convertView
					.findViewById(R.id.gift_name);
			TextView priceText = (TextView) convertView
					.findViewById(R.id.gift_price_and_time);
			ImageView badgeIcon = (ImageView)convertView.findViewById(R.id.mall_icon_badge_gift);
			GiftViewHolder holder = new GiftViewHolder(this);
			holder.giftImage = image;
			holder.nameText = nameText;
			holder.priceText = priceText;
			holder.badgeIcon = badgeIcon;
			convertView.setTag(holder);
		}

		// A recycled convertView already carries its holder, set when it was first inflated.
		GiftViewHolder holder = (GiftViewHolder) convertView.getTag();
		SVipMallGift gift = gifts.get(position);
		
		// The badge is hidden on every bind, so a recycled row never shows one.
		holder.badgeIcon.setVisibility(View.GONE);
		
		double price = gift.getPrice();
		// Only a non-empty URL is handed to ImageLoader; otherwise the image view is not touched.
		if (gift.getImageUrl() != null && !TextUtils.isEmpty(gift.getImageUrl())) {
			ImageLoader.getInstance().displayImage(gift.getImageUrl(),
					holder.giftImage);
		}
		// An empty or null name leaves a recycled row showing the previous gift's name.
		if (gift.getName() != null && !TextUtils.isEmpty(gift.getName())) {
			holder.nameText.setText(gift.getName());
		} 
		
		// The unit string comes from the current resources, so it follows the device locale.
		String unit = context.getResources().getString(R.string.price_permonth);
		
		// Both branches below replace this empty start value.
		String showText = "";
		// From 100000 up, the slash has no spaces around it. Below that, a price of 500 renders as
		// formatNumber(500) + " / " + unit.
		if (price >= 100000) {
			showText = DateUtils.formatNumber(price)+"/"+unit;
		} else {
			showText =  DateUtils.formatNumber(price) + " / "+unit;
		}
		// The price line is set on every bind, unlike the name and image.
		holder.priceText.setText(showText);
		return convertView;
	}



}
