/*
 * Lists IntPair rows, each showing a rank number and the text of a string resource. The last row
 * has its own view type and is given a distinct background. getView inflates or reuses one layout
 * and caches its views in an IntPairHolder tag.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.R;

import java.util.List;

public class IntPairAdapter extends BaseAdapter{
	private Context context;
	private List<IntPair> pairs;

	public IntPairAdapter(Context context, List<IntPair> pairs){
		this.context = context;
		this.pairs = pairs;
	}
	@Override
	public int getCount() {
		return pairs.size();
	}

	@Override
	public Object getItem(int position) {
		return pairs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	

	@Override
	public int getItemViewType(int position) {
		// The last row is type 1 and all others are type 0, e.g. with 3 pairs, positions 0 and 1
		// are type 0 and position 2 is type 1. Since ListView reuses views only within a type, the
		// background set below never lands on a normal row.
		if(position == pairs.size() -1 )
			return 1;
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IntPairHolder pairHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(2130903678, null);
			pairHolder = new IntPairHolder(this);
			pairHolder.rankText = (TextView) convertView.findViewById(R.id.rank);
			pairHolder.text = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(pairHolder);
		}else{
			pairHolder = (IntPairHolder) convertView.getTag();
		}
		
		IntPair pair = pairs.get(position);
		pairHolder.rank = pair.rank;
		pairHolder.rankText.setText(String.valueOf(pair.rank));
		// pair.text is an int, so setText(int) looks it up as a string resource.
		pairHolder.text.setText(pair.text);
		// Only the last row's background is set; rows of type 0 never get it, so they need no
		// reset.
		if(position == pairs.size() -1)
			convertView.setBackgroundResource(2130839447);
		return convertView;
	}
	
}
