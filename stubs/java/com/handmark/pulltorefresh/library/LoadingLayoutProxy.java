/* Stand-in for Android-PullToRefresh 2.1.1 LoadingLayoutProxy: sets labels on every loading layout added with addLayout. */
package com.handmark.pulltorefresh.library;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.HashSet;

/**
 * Forwards only the three label setters; the library's proxy also forwards the last-updated label,
 * loading drawable and typeface.
 */
public class LoadingLayoutProxy implements ILoadingLayout {

	private final HashSet<LoadingLayout> layouts = new HashSet<LoadingLayout>();

	public void addLayout(LoadingLayout layout) {
		if (layout != null) {
			layouts.add(layout);
		}
	}

	@Override
	public void setPullLabel(String label) {
		for (LoadingLayout layout : layouts) {
			layout.setPullLabel(label);
		}
	}

	@Override
	public void setReleaseLabel(String label) {
		for (LoadingLayout layout : layouts) {
			layout.setReleaseLabel(label);
		}
	}

	@Override
	public void setRefreshingLabel(String label) {
		for (LoadingLayout layout : layouts) {
			layout.setRefreshingLabel(label);
		}
	}
}
