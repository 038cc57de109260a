/*
 * Pager adapter that serves fragments from a caller-supplied list by position. The list is kept by
 * reference, so the caller's changes to it change the count and the pages served.
 */
package com.netease.vshow.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;
	
	public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> frags) {
		super(fm);
		
		this.fragments = frags;
        
    }

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}
	
    @Override  
    public int getItemPosition(Object object) {  
        // Defers to the default, which reports every page as unchanged in position.
        return super.getItemPosition(object);
    } 
}
