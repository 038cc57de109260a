/*
 * Lists sign-in gifts as non-clickable rows, each with a name and a picture, reusing row views
 * through a holder stored in each view's tag. The picture is fetched from the network when the
 * thumb value is an http URL. Otherwise the value is taken as the name of a drawable resource in
 * the app package.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.SignGift;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 签到礼物列表
 */
public class SignGiftAdapter extends BaseAdapter {
	private ArrayList<SignGift> gifts;
	private Context context;

	public SignGiftAdapter(ArrayList<SignGift> gifts, Context context) {
		this.gifts = gifts;
		this.context = context;
	}


	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not asked for any row.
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
		SignGiftViewHolder holder = null;
		// The holder is created only with a freshly inflated view; a recycled view already carries
		// one in its tag.
		if(convertView == null){
			holder = new SignGiftViewHolder(this);
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sign_gift_item, null);
			holder.image = (ImageView)convertView.findViewById(R.id.sign_gift_item_image);
			holder.nameText = (TextView)convertView.findViewById(R.id.sign_gift_item_title);
			convertView.setTag(holder);
		}else{
			holder= (SignGiftViewHolder) convertView.getTag();
		}
		
		SignGift gift = gifts.get(position);
		
		holder.nameText.setText(gift.getName());
		if(gift.getThumb().startsWith("http://")){  //远程图片
			ImageLoader.getInstance().displayImage(gift.getThumb(), holder.image);
		}else{ //本地图片
			holder.image.setImageResource(context.getResources().getIdentifier(gift.getThumb(), "drawable", context.getPackageName()));
		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
