/* Stand-in for Android-PullToRefresh 2.1.1 internal.EmptyViewMethodAccessor. */
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	void setEmptyViewInternal(View emptyView);

	void setEmptyView(View emptyView);
}
