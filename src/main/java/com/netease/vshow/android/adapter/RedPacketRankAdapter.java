/*
 * Ranking list for red-packet results, capped at eight rows. The constructor keeps at most the
 * first eight entries. getView shows a medal background for the top three ranks and a number for
 * the rest, followed by the unescaped nick and a value that depends on the packet type.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.RedPacketResultListEntity;
import com.netease.vshow.android.utils.StringUtils;

import java.util.ArrayList;

public class RedPacketRankAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<RedPacketResultListEntity> items = new ArrayList<RedPacketResultListEntity>(0);

	/**
	 * With more than eight entries, the first eight are copied into a new list; with eight or
	 * fewer, the given list is kept by reference. items must not be null.
	 */
	public RedPacketRankAdapter(Context ctx, ArrayList<RedPacketResultListEntity> items) {
		this.context = ctx ;
		if(items.size()>8){
			for(int i = 0 ; i< 8 ;i ++){
				this.items.add(items.get(i));
			}
		}else{
			this.items = items;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RedPacketRankHolder holder = null;
		View view;
		
		if(convertView == null){
			view =  LayoutInflater.from(context).inflate(R.layout.adapter_red_packet_rank, null);
			
			holder = new RedPacketRankHolder(this);
			holder.rankText = (TextView) view.findViewById(R.id.user_rank_text);
			holder.nameText = (TextView) view.findViewById(R.id.user_name_text);
			holder.valueText = (TextView) view.findViewById(R.id.user_value_text);
			
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (RedPacketRankHolder) view.getTag();
		}
		// The rank is position plus one. Ranks 1 to 3 clear the text and use their own drawable,
		// so position 0 shows red_packet_rank_1, while position 4 shows the text 5.
		if(position+1 == 1){
			holder.rankText.setText("");
			holder.rankText.setBackgroundResource(R.drawable.red_packet_rank_1);
		}else if(position+1 == 2){
			holder.rankText.setText("");
			holder.rankText.setBackgroundResource(R.drawable.red_packet_rank_2);
		}else if(position+1 == 3){
			holder.rankText.setText("");
			holder.rankText.setBackgroundResource(R.drawable.red_packet_rank_3);
		}else{
			holder.rankText.setText(position+1+"");	
		}
		// The nick is HTML-unescaped before it is displayed.
		holder.nameText.setText(StringUtils.unescapeHtml(items.get(position).getNick()));
		// Types 0 and 1 show the coin amount followed by the currency label. Type 2 shows the gift
		// name, and any other type leaves the text as it was.
		switch (items.get(position).getPacketType()) {
		case 0:
		case 1:
			holder.valueText.setText(items.get(position).getBoCoin()+" "+context.getResources().getString(R.string.live_mall_gift_recharge_bo));
			break;
		case 2:
			holder.valueText.setText(items.get(position).getGiftName());
			break;
		default:
			break;
		}
		
		return view;
	}

}
