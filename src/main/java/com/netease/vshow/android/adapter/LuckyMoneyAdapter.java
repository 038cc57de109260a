/*
 * List adapter that shows lucky-money entries as rows with an avatar, name, badge and check mark.
 * getView inflates a row once and stores its views in a LuckyMoneyHolder tag. It then binds the
 * entry at that position on every call, whether the row is new or recycled.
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
import com.netease.vshow.android.entity.LuckyMoneyEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LuckyMoneyAdapter extends BaseAdapter{
	private Context context;
	/**
	 * The constructor replaces this empty initial list with its argument, which is kept by
	 * reference.
	 */
	private List<LuckyMoneyEntity> entries = new ArrayList<LuckyMoneyEntity>();
	
	public LuckyMoneyAdapter(Context ctx, List<LuckyMoneyEntity> entries) {
		this.context = ctx;
		this.entries = entries;
	}
	
	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null)
		{
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.adapter_lucky_money, null);
			
			ImageView avatarView = (ImageView) view.findViewById(R.id.lucky_money_avatar);
			TextView nameText = (TextView) view.findViewById(R.id.lucky_money_user_name);
			ImageView wealthView = (ImageView) view.findViewById(R.id.wealth_level);
			ImageView checkView = (ImageView) view.findViewById(R.id.left_seat_check_image);
			
			LuckyMoneyHolder holder=new LuckyMoneyHolder(this);
			
			holder.avatarView = avatarView;
			holder.nameText = nameText;
			holder.badgeView = wealthView;
			holder.checkView = checkView;
			
			view.setTag(holder);
		}
		// Read back from the tag on both paths, so new and recycled rows bind the same way.
		LuckyMoneyHolder holder = (LuckyMoneyHolder) view.getTag();
		LuckyMoneyEntity entry = entries.get(position);
		
		// An image load starts only for a non-empty URL; without one, the view keeps its current
		// image.
		if(entry.getImageUrl() != null && !TextUtils.isEmpty(entry.getImageUrl())){
			ImageLoader.getInstance().displayImage(entry.getImageUrl(), holder.avatarView);
		}
		
		holder.nameText.setText(entry.getName());
		// The check mark follows isSelected and is GONE when the entry is unselected, so it takes
		// no space.
		if(entry.isSelected()){
			holder.checkView.setVisibility(View.VISIBLE);
		}else{
			holder.checkView.setVisibility(View.GONE);
		}
		// Only the row at position 2, the third row, hides the badge; every other row shows it.
		if(position == 2){
			holder.badgeView.setVisibility(View.GONE);
		}else{
			holder.badgeView.setVisibility(View.VISIBLE);
		}
		
		return view;
	}
}
