/*
 * Handles a tap on the lucky-money grid. A default-type entry only shows a toast. Any other entry
 * becomes the selection: the previous entity is unmarked and the new one marked, then it is shown,
 * reported to the listener, and the grid is redrawn.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LuckyMoneyEntity;

class LuckyMoneyItemClickListener implements AdapterView.OnItemClickListener {
	
	final LuckyMoneyFragment fragment;
	
	LuckyMoneyItemClickListener(LuckyMoneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position indexes fragment.entities, so that list must match the adapter's list.
		LuckyMoneyEntity entity = fragment.entities.get(position);
		if (entity.getType().equals(LuckyMoneyFragment.TYPE_DEFAULT)) {
			Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.more_lucky_money_types), Toast.LENGTH_SHORT).show();
		} else {
			if (fragment.entity != null){
				fragment.entity.setSelected(false);
			}
			entity.setSelected(true);
			
			// showEntity replaces fragment.entity, so the listener below receives the newly tapped
			// entity.
			fragment.showEntity(entity);
			
			if (fragment.listener != null) {
				fragment.listener.setLuckyMoney(fragment.entity);
			}
			
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
		}
		
	}

}
