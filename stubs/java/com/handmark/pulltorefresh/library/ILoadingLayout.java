/* Stand-in for Android-PullToRefresh 2.1.1 ILoadingLayout: the labels a loading layout shows. */
package com.handmark.pulltorefresh.library;

/**
 * Declares only the three label setters; the library's interface also declares
 * setLastUpdatedLabel, setLoadingDrawable and setTextTypeface.
 */
public interface ILoadingLayout {

	void setPullLabel(String pullLabel);

	void setReleaseLabel(String releaseLabel);

	void setRefreshingLabel(String refreshingLabel);
}
