/* Stand-in for Android-PullToRefresh 2.1.1 OverscrollHelper: overScrollBy pulls the loading layouts in on a fling past an edge. */
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {

	public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY, boolean isTouchEvent) {
		int delta;
		int scroll;
		if (view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.HORIZONTAL) {
			delta = deltaX;
			scroll = scrollX;
		} else {
			delta = deltaY;
			scroll = scrollY;
		}
		if (view.isPullToRefreshOverScrollEnabled() && !view.isRefreshing()) {
			PullToRefreshBase.Mode mode = view.getMode();
			if (mode.permitsPullToRefresh() && !isTouchEvent && delta != 0) {
				int newScroll = delta + scroll;
				if (newScroll < 0) {
					if (mode.showHeaderLoadingLayout()) {
						if (view.getState() == PullToRefreshBase.State.RESET) {
							view.setState(PullToRefreshBase.State.OVERSCROLLING);
						}
						// Scrolls by the new offset alone, whereas the library adds the view's
						// current scroll and switches to OVERSCROLLING only when that scroll is
						// zero.
						view.setHeaderScroll(newScroll);
					}
				} else if (newScroll > 0) {
					if (mode.showFooterLoadingLayout()) {
						if (view.getState() == PullToRefreshBase.State.RESET) {
							view.setState(PullToRefreshBase.State.OVERSCROLLING);
						}
						view.setHeaderScroll(newScroll);
					}
				} else {
					view.setState(PullToRefreshBase.State.RESET);
				}
			} else if (isTouchEvent && view.getState() == PullToRefreshBase.State.OVERSCROLLING) {
				view.setState(PullToRefreshBase.State.RESET);
			}
		}
	}
}
