/*
 * Shows a fixed list of six benefit rows, each with an icon, a title and a subtitle taken from
 * resources chosen by row position. No data is passed in; getView picks the drawable and strings
 * in a switch on position, and it caches child views in a BenefitViewHolder kept as the row's tag.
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

public class BenefitListAdapter extends BaseAdapter {

	private Context context;
	
	public BenefitListAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// The row count is fixed at six and must match the cases 0 to 5 in getView; a position
		// without a case leaves the row showing its earlier content.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		// No data object backs a row, so callers that use getItem always receive null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		BenefitViewHolder holder;
		
		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder kept in the tag.
		if(view==null){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_benefit, null);
			
			ImageView icon = (ImageView)view.findViewById(2131561076);
			TextView title = (TextView) view.findViewById(R.id.title);
			TextView subtitle = (TextView)view.findViewById(R.id.subtitle);
			
			holder = new BenefitViewHolder(this);
			holder.icon = icon;
			holder.title = title;
			holder.subtitle = subtitle;
			
			view.setTag(holder);
		}
		
		// The holder is read back from the tag for new and recycled rows alike, because the first
		// branch has just set it.
		holder = (BenefitViewHolder)view.getTag();
		
		// Each position maps to a matched icon, title and subtitle; for example, position 2 binds
		// ic_benefit_youzai_color with benefit_3_title and benefit_3_content.
		switch(position){
		case 0:
			holder.icon.setImageResource(R.drawable.ic_benefit_chat_color);
			holder.title.setText(R.string.benefit_1_title);
			holder.subtitle.setText(R.string.benefit_1_content);
			break;
		case 1:
			holder.icon.setImageResource(R.drawable.ic_benefit_clothes_color);
			holder.title.setText(R.string.benefit_2_title);
			holder.subtitle.setText(R.string.benefit_2_content);
			break;
		case 2:
			holder.icon.setImageResource(R.drawable.ic_benefit_youzai_color);
			holder.title.setText(R.string.benefit_3_title);
			holder.subtitle.setText(R.string.benefit_3_content);
			break;
		case 3:
			holder.icon.setImageResource(R.drawable.ic_benefit_license_color);
			holder.title.setText(R.string.benefit_4_title);
			holder.subtitle.setText(R.string.benefit_4_content);
			break;
		case 4:
			holder.icon.setImageResource(R.drawable.ic_benefit_shield_color);
			holder.title.setText(R.string.benefit_5_title);
			holder.subtitle.setText(R.string.benefit_5_content);
			break;
		case 5:
			holder.icon.setImageResource(R.drawable.ic_benefit_gift_color);
			holder.title.setText(R.string.benefit_6_title);
			holder.subtitle.setText(R.string.benefit_6_content);
			break;
		}
		
		return view;
	}

}
