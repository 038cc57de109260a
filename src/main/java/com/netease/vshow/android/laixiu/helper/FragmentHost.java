package com.netease.vshow.android.laixiu.helper;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Base for classes that handle numbered events using the activity's support FragmentManager, which
 * is fetched once at construction.
 */
public abstract class FragmentHost {
	
	protected final FragmentManager fragmentManager;
	public FragmentHost(FragmentActivity activity) {
		this.fragmentManager = activity.getSupportFragmentManager();
	}
	
	public abstract void dispatchEvent(int event, Object... args);

}
