package com.netease.vshow.android.lib.flipview.flip;

import android.view.View;

/**
 * Told when FlipViewController has flipped to a new page (ViewFlipListener.onViewFlipped of android-flip).
 */
public interface i {
	void a(View view, int position);
}
