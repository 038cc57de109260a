/*
 * Lists the description text of each sign-in gift, one non-clickable row per gift. The inflated
 * row layout is itself the TextView, and the holder simply keeps that root view.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.SignGift;

import java.util.ArrayList;

/**
 * 签到礼物描述列表
 */
public class SignGiftDescAdapter extends BaseAdapter {
	private final ArrayList<SignGift> gifts;
	private final Context context;

	public SignGiftDescAdapter(ArrayList<SignGift> gifts, Context context) {
		this.gifts = gifts;
		this.context = context;
	}


	@Override
	public int getCount() {
		// A null list reads as zero rows.
		return gifts != null ? gifts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return gifts != null ? gifts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DescViewHolder holder = null;
		if(convertView == null){
			holder = new DescViewHolder(this);
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sign_gift_desc_item, null);
			// The cast requires the root view of sign_gift_desc_item to be a TextView.
			holder.text = (TextView)convertView;
			convertView.setTag(holder);
		}else{
			holder= (DescViewHolder) convertView.getTag();
		}
		
		SignGift gift = gifts.get(position);
		
		holder.text.setText(gift.getDescription());
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

}
