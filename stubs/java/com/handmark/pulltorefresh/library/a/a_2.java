/* Stand-in for Android-PullToRefresh 2.1.1 internal.EmptyViewMethodAccessor under its obfuscated name ("a.a_2"): a(View) = setEmptyViewInternal. */
package com.handmark.pulltorefresh.library.a;

import android.view.View;

public interface a_2 {

	void a(View emptyView);

	void setEmptyView(View emptyView);
}
