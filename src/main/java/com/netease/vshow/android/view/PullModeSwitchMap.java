/*
 * Maps each pull-to-refresh Mode ordinal to a small case number (1 to 3, others 0). Each entry is
 * guarded, so the class still loads when the enum lacks that constant.
 */
package com.netease.vshow.android.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullModeSwitchMap {
	static final int[] modeSwitchMap = new int[PullToRefreshBase.Mode.values().length];

	static {
		try {
			modeSwitchMap[PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			modeSwitchMap[PullToRefreshBase.Mode.PULL_FROM_END.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			modeSwitchMap[PullToRefreshBase.Mode.PULL_FROM_START.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}
