/*
 * Callback for taps on guard entries, given the entry's index in the row and its data.
 */
package com.netease.vshow.android.mobilelive.view;

import com.netease.vshow.android.entity.GuardEntity;

public interface GuardItemListener {
	void onItemClick(int position, GuardEntity guardEntity);
}
