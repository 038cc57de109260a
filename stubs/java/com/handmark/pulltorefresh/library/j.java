/* Stand-in for Android-PullToRefresh 2.1.1 PullToRefreshBase.Mode under its obfuscated name ("j"): c()/d() = showHeader/FooterLoadingLayout, f = the old PULL_DOWN_TO_REFRESH alias. */
package com.handmark.pulltorefresh.library;

public enum j {

	DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

	public static final j f = PULL_FROM_START;

	/** permitsPullToRefresh */
	boolean b() {
		return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
	}

	public boolean c() {
		return this == PULL_FROM_START || this == BOTH;
	}

	public boolean d() {
		return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
	}
}
