/* Stand-in for Android-PullToRefresh 2.1.1 ILoadingLayout: a/b/c = setPullLabel/setReleaseLabel/setRefreshingLabel. */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	void a(String pullLabel);

	void b(String releaseLabel);

	void c(String refreshingLabel);
}
