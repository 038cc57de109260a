/*
 * Called only after a swipe has actually changed the page, with the new page's view.
 */
package com.netease.vshow.android.lib.flipview.flip;

import android.view.View;

/**
 * Told when FlipViewController has flipped to a new page.
 */
public interface ViewFlipListener {
	void onViewFlipped(View view, int position);
}
