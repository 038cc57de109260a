/* Stand-in for Android-PullToRefresh 2.1.1 ILoadingLayout under its obfuscated name ("a_2"). */
package com.handmark.pulltorefresh.library;

public interface a_2 extends ILoadingLayout {
}
