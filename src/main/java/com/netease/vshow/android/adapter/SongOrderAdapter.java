/*
 * Shows song requests in a list, one row per SongOrder with the song name, the requester's nick,
 * the time since creation and a status badge. setSongOrders swaps the backing list and notifies
 * the view. getView reuses rows through a SongOrderViewHolder stored as each view's tag, so it
 * looks widgets up only when it first inflates a row.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.SongOrder;
import com.netease.vshow.android.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SongOrderAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty so getCount is 0 before any data arrives; setSongOrders stores the caller's
	 * list itself.
	 */
	private List<SongOrder> songOrders = new ArrayList<SongOrder>();

	public SongOrderAdapter(Context context) {
		this.context = context;
	}
	public void setSongOrders(List<SongOrder> songOrders) {
		this.songOrders = songOrders;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return songOrders.size();
	}

	@Override
	public Object getItem(int position) {
		return songOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		SongOrderViewHolder viewHolder;
		// A null convertView means a new row must be inflated and its holder attached; otherwise
		// the tag already holds the holder made earlier.
		if (contentView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.song_order_list_item, null);
			TextView songNameView = (TextView) contentView.findViewById(R.id.song_name);
			TextView nickView = (TextView) contentView.findViewById(R.id.nick);
			TextView timeView = (TextView) contentView.findViewById(R.id.time);
			TextView statusView = (TextView) contentView.findViewById(R.id.status);
			viewHolder = new SongOrderViewHolder(SongOrderAdapter.this);
			viewHolder.songNameView = songNameView;
			viewHolder.timeView = timeView;
			viewHolder.nickView = nickView;
			viewHolder.statusView = statusView;
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (SongOrderViewHolder) contentView.getTag();
		}
		SongOrder songOrder = songOrders.get(position);
		viewHolder.songNameView.setText(songOrder.getSongName());
		viewHolder.nickView.setText(songOrder.getNick());
		// Elapsed time is now minus createTime in milliseconds; a request created 90000 ms ago
		// passes 90000 to formatDuration.
		viewHolder.timeView.setText(DateUtils.formatDuration(context, new Date().getTime() - songOrder.getCreateTime()));
		// Statuses other than 0, 1 and -1 leave the badge's background, color and text as the
		// recycled row last had them.
		switch (songOrder.getStatus()) {
			case 0://0:待唱 
				viewHolder.statusView.setBackgroundResource(R.drawable.bg_text_button_orange);
				viewHolder.statusView.setTextColor(Color.WHITE);
				viewHolder.statusView.setText(R.string.song_order_status_waiting_singing);			    	
				break;
			case 1://1:已唱
				viewHolder.statusView.setBackgroundResource(R.drawable.bg_text_button_white);
				viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.bg_text_button_normal));
				viewHolder.statusView.setText(R.string.song_order_status_has_singed);
				break;
			case -1://-1:已切
				viewHolder.statusView.setBackgroundResource(R.drawable.bg_text_button_white);
				viewHolder.statusView.setTextColor(0xFF535353);
				viewHolder.statusView.setText(R.string.song_order_status_has_cut);
				break;
		}
		return contentView;
	}
	
}
