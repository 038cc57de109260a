/* Stand-in for Android-PullToRefresh 2.1.1 PullToRefreshBase.OnRefreshListener2 under its obfuscated name ("n"): a = onPullDownToRefresh, b = onPullUpToRefresh. */
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface n<V extends View> {

	void a(PullToRefreshBase<V> refreshView);

	void b(PullToRefreshBase<V> refreshView);
}
