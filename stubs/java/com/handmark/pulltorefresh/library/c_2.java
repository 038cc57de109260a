/* Stand-in for Android-PullToRefresh 2.1.1 OverscrollHelper under its obfuscated name ("c_2"): a(..) = overScrollBy, pulling the loading layouts in on a fling past an edge. */
package com.handmark.pulltorefresh.library;

public final class c_2 {

	public static void a(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY, boolean isTouchEvent) {
		int delta;
		int scroll;
		if (view.q() == p.HORIZONTAL) {
			delta = deltaX;
			scroll = scrollX;
		} else {
			delta = deltaY;
			scroll = scrollY;
		}
		if (view.isPullToRefreshOverScrollEnabled() && !view.n()) {
			j mode = view.h();
			if (mode.b() && !isTouchEvent && delta != 0) {
				int newScroll = delta + scroll;
				if (newScroll < 0) {
					if (mode.c()) {
						if (view.k() == s.RESET) {
							view.setState(s.OVERSCROLLING);
						}
						view.a(newScroll);
					}
				} else if (newScroll > 0) {
					if (mode.d()) {
						if (view.k() == s.RESET) {
							view.setState(s.OVERSCROLLING);
						}
						view.a(newScroll);
					}
				} else {
					view.setState(s.RESET);
				}
			} else if (isTouchEvent && view.k() == s.OVERSCROLLING) {
				view.setState(s.RESET);
			}
		}
	}
}
