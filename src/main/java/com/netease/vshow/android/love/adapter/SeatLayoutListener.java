/*
 * Waits for a seat container's global layout, reports the container's center through
 * recordSeatPosition on each pass, and unregisters once the container has a non-zero height.
 */
package com.netease.vshow.android.love.adapter;

import android.os.Build;
import android.view.ViewTreeObserver;

class SeatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		final LoveUserGridAdapter adapter;
	
		final int position;
		
		final LoveViewHolder holder;
		
		SeatLayoutListener(LoveUserGridAdapter adapter, int position, LoveViewHolder holder) {
			this.adapter = adapter;
			this.position = position;
			this.holder = holder;
		}
		
		@Override
		public void onGlobalLayout() {
			// The position is recorded even while the height is still 0. That early pass stores
			// the top-left as the center until a later pass overwrites it.
			adapter.recordSeatPosition(position, holder.containerLayout);
			if (holder.containerLayout.getHeight() != 0) {
				// Before Jelly Bean only removeGlobalOnLayoutListener exists. In both branches,
				// the listener removed is the one currently held in adapter.layoutListener.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					holder.containerLayout.getViewTreeObserver()
						.removeGlobalOnLayoutListener(adapter.layoutListener);
				} else {
					holder.containerLayout.getViewTreeObserver()
						.removeOnGlobalLayoutListener(adapter.layoutListener);
				}
			}
		}
	}
