/* Stand-in for Android-PullToRefresh 2.1.1 PullToRefreshBase.Orientation under its obfuscated name ("p"). */
package com.handmark.pulltorefresh.library;

public enum p {
	VERTICAL, HORIZONTAL
}
