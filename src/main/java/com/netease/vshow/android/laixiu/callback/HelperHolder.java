/*
 * Exposes the FragmentHost that an implementing object supplies.
 */
package com.netease.vshow.android.laixiu.callback;

import com.netease.vshow.android.laixiu.helper.FragmentHost;

public interface HelperHolder {
	public FragmentHost getHelper();

}
