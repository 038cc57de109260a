/*
 * Supplies the rows of the gift dialog's quick-count list from GiftDialogFragment.PRESET_COUNTS,
 * one row per preset. Each row inflates gift_count_item with the owner's room activity and writes
 * the number into its text view; the item id is the row position.
 */
package com.netease.vshow.android.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.R;

class GiftCountAdapter extends BaseAdapter {

	final GiftDialogFragment owner;
	
	GiftCountAdapter(GiftDialogFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public int getCount() {
		return GiftDialogFragment.PRESET_COUNTS.length;
	}

	@Override
	public Object getItem(int position) {
		return GiftDialogFragment.PRESET_COUNTS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled: a view passed in is reused and only its text is rewritten.
			convertView = LayoutInflater.from(owner.roomActivity).inflate(R.layout.gift_count_item, null);
		}
		TextView countText = (TextView) convertView.findViewById(R.id.gift_count_choice_item);
		if (position >= GiftDialogFragment.PRESET_COUNTS.length) {
			countText.setText("");
		} else {
			// Appending "" turns the int into text. setText with a bare int would be read as a
			// string resource id.
			countText.setText(GiftDialogFragment.PRESET_COUNTS[position] + "");
		}
		return convertView;
	}
	
}
