/*
 * Backs the mall's ViewPager and keeps references to the fragments it shows, so the host can push
 * balance and gift data into them. getItem creates a page fragment lazily and then reuses it.
 * instantiateItem records whichever fragment comes back from the superclass, so the references
 * stay correct after a restore. setBalance reaches every page present; setGifts reaches only the
 * first.
 */
package com.netease.vshow.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.netease.vshow.android.entity.SVipMallGift;
import com.netease.vshow.android.fragment.SVipMallFragment;

import java.util.List;

/**
 * Pager of SVipMallFragment pages whose count comes from TITLES, so only page 0 is ever requested
 * while TITLES has one entry.
 */
public class SVipMallPagerAdapter extends FragmentPagerAdapter {
	/**
	 * getPageTitle returns this entry for any position.
	 */
	private static final String[] TITLES = new String[] { "礼物" };
	
	public SVipMallPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	/*
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return TITLES.length;
	}
	
	/**
	 * Pages are kept so balance and gift updates can reach them. They exist only after instantiateItem
	 * has created or restored them.
	 */
	SVipMallFragment firstPage;
	SVipMallFragment secondPage;
	
	/**
	 * Does nothing for pages not yet created, so an earlier balance is not applied to them later.
	 */
	public void setBalance(double balance) {
		if (secondPage != null) {
			secondPage.setUserBoCoin(balance);
		}
		if (firstPage != null) {
			firstPage.setUserBoCoin(balance);
		}
	}
	
	/**
	 * Gifts go only to the first page and are dropped if it has not been created yet.
	 */
	public void setGifts(List<SVipMallGift> gifts) {
		if (firstPage != null) {
			firstPage.setGifts(gifts);
		}
	}
	
	/*
	 * @see
	 * android.support.v4.app.FragmentPagerAdapter#getItem(int)
	 */
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Positions other than 0 and 1 return null.
		switch(position) {
			case 0:
				// Created once and reused on later calls, so the field and the returned page are
				// the same object.
				if (firstPage == null) {
					firstPage= new SVipMallFragment();
				}
				fragment = firstPage;
				break;
			case 1:
				if (secondPage == null) {
					secondPage = new SVipMallFragment();
				}
				fragment = secondPage;
				break;
		}
		return fragment;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The superclass reuses a fragment already attached under this position's tag and calls
		// getItem only when there is none.
		Object item = super.instantiateItem(container, position);
		if (position == 0) {
			// The cast holds because getItem only returns SVipMallFragment.
			firstPage = (SVipMallFragment) item;
		} else if (position == 1) {
			secondPage = (SVipMallFragment) item;
		}
		return item;
	}
	
	/*
	 * @see
	 * android.support.v4.view.PagerAdapter#getPageTitle(int)
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index within TITLES; with one title every position maps to it.
		return TITLES[position % TITLES.length];
	}
}
