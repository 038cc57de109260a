/*
 * Opens the purchase screen for a tapped prop in the PropListFragment grid.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.netease.vshow.android.activity.PropPurchaseActivity;
import com.netease.vshow.android.entity.Prop;

class PropItemClickListener implements AdapterView.OnItemClickListener{
    final PropListFragment fragment;

    PropItemClickListener(PropListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only items that are Prop instances open the screen. The user's coin balance at click
		// time and the prop travel as extras, and launchIntent adds the transition animation.
		if(fragment.propAdapter != null){
			Object o = fragment.propAdapter.getItem(position);			
			if(o != null){
				if(o instanceof Prop){
					Intent intent = new Intent(fragment.getActivity(), PropPurchaseActivity.class);
					intent.putExtra("UserBoCoin", fragment.userBoCoin);
					intent.putExtra("Prop", (Prop) o);
					fragment.launchIntent(intent);
				}
			}
		}
	}
}
