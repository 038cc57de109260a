/* Stand-in for Android-PullToRefresh 2.1.1 PullToRefreshBase.AnimationStyle under its obfuscated name ("i"). */
package com.handmark.pulltorefresh.library;

public enum i {
	ROTATE, FLIP
}
