/* Stand-in for Android-PullToRefresh 2.1.1 PullToRefreshBase.State under its obfuscated name ("s"). */
package com.handmark.pulltorefresh.library;

public enum s {
	RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
}
