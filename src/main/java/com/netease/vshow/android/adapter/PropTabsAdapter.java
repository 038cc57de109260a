/*
 * Pager adapter with three fixed tabs, each backed by a lazily created fragment. The fragments
 * cover mounts (PropListFragment), props (ToolCardFragment) and membership (VipShopFragment).
 * getItem creates each fragment on first request and stores it in a field. The update methods
 * forward a coin balance or a prop list only to fragments already stored, so a call made before a
 * tab's fragment exists does nothing for that tab.
 */
package com.netease.vshow.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.fragment.PropListFragment;
import com.netease.vshow.android.fragment.ToolCardFragment;
import com.netease.vshow.android.fragment.VipShopFragment;

import java.util.List;

public class PropTabsAdapter extends FragmentPagerAdapter {
	/**
	 * The array length sets the tab count, so it must match the cases in getItem.
	 */
	private final static String[] titles = {"座驾","道具","会员"};
	
	
	public PropTabsAdapter(FragmentManager fm) {
		super(fm);
		
	}

	/**
	 * These fields stay null until the pager calls getItem for their position.
	 */
	PropListFragment mountFragment;
	ToolCardFragment propFragment;
	VipShopFragment memberFragment;
	
	/**
	 * The same value goes to setUserBoCoin on the mount tab and to setUserCoin on the other two.
	 */
	public void updatePrice(double price){
		if(mountFragment!=null){
			mountFragment.setUserBoCoin(price);
		}
		
		if(propFragment!=null){
			propFragment.setUserCoin(price);
		}
		
		if(memberFragment!=null){
			memberFragment.setUserCoin(price);
		}
	}
	
	public void setMountProps(List<Prop> props){
		if(mountFragment!=null){
			mountFragment.setProps(props);
		}
	}
	
	public void setPropProps(List<Prop> props){
		if(propFragment!=null){
			propFragment.setProps(props);
		}
	}
	
	public void setMemberProps(List<Prop> props){
		if(memberFragment!=null){
			memberFragment.setProps(props);
		}
	}
	
	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		switch(position){
			case 0:
				if(mountFragment==null){
					mountFragment = new PropListFragment();
				}
				
				return mountFragment;
	
			case 1:
				if(propFragment==null){
					propFragment = new ToolCardFragment();
				}
				
				return propFragment;
				
			case 2:
				if(memberFragment==null){
					memberFragment = new VipShopFragment();
				}
				
				return memberFragment;
				
				
			default:
				// Only positions 0 to 2 are expected; any other value returns null.
				return null;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index inside the three titles; for example, position 4 gives
		// titles[1].
		return titles[position % titles.length];
	}
	
}
