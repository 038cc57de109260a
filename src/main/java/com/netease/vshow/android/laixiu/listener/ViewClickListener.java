/*
 * Click and long-click callbacks for a View, both returning void.
 */
package com.netease.vshow.android.laixiu.listener;

import android.view.View;

public interface ViewClickListener {

	/**
	 * 单击回调
	 */
	public void onClick(View v);

	public void onLongClick(View v);
}
