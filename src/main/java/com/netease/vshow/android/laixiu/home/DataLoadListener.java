/*
 * Callback that receives a load's type, its success flag and the resulting adapter, which is null
 * on failure.
 */
package com.netease.vshow.android.laixiu.home;

import android.widget.BaseAdapter;

public interface DataLoadListener {
	public void onLoadResult(int type, boolean success, BaseAdapter result);
}
