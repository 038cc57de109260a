/*
 * Works like its parent, except that the last four pages are kept out of the scroll range. On
 * release it aims at the page nearest the spot a fling would carry to, rather than just one page
 * forward or back.
 */
package com.netease.vshow.android.component.scroll;

import android.view.MotionEvent;
import android.view.animation.Interpolator;

public class FlingPagerScroller extends PageScroller
{
	public FlingPagerScroller(ScrollHost host)
	{
		super(host);
	}

	public void setPageCount(int count)
	{
		this.abortAnimation();
		// With page size 100 and 10 pages the end scroll becomes 500, the start of page 5, so
		// pages 6 to 9 are never scrolled to.
		if (this.pageCount != count && count > 0) {
			this.pageCount = count;
			this.inversePageCount = this.pageCount > 0 ? 1.0F / (float)this.pageCount : 0.0F;
			// 末尾 4 页不计入可滚动范围
			this.pageEndScroll = this.pageSize * (this.pageCount - 1 - 4);
			this.pageRangeSize = this.pageSize * this.pageCount;
			this.inversePageRange = this.pageRangeSize > 0 ? 1.0F / (float)this.pageRangeSize : 0.0F;
			float fraction = this.edgeFraction;
			this.edgeFraction = -1.0F;
			this.setEdgeFraction(fraction);
		}

	}

	protected void scrollToPage(int page, int velocityHint)
	{
		Interpolator interpolator = this.defaultInterpolator;
		int d = velocityHint;
		int nextPage = page;
		if (this.currentPosition >= 0 && page >= 0) {
			// 最多滚动到倒数第 5 页
			if (this.currentPosition >= this.pageEndScroll + this.pageSize * 4 ||
					page >= this.pageCount - 4) {
				// The test above is true at or past the start of the last page, since
				// pageEndScroll + 4*pageSize equals pageSize*(pageCount-1).
				nextPage = this.pageCount - 1 - 4;
				d = this.edgeDuration;
				interpolator = fluidInterpolator;

			}
		} else {
			nextPage = 0;
			d = this.edgeDuration;
			interpolator = fluidInterpolator;
		}

		this.animateToPage(nextPage, d, interpolator);
	}

	public boolean onTouchEvent(MotionEvent ev, int actionMasked)
	{
		boolean consumed = false;
		switch(actionMasked) {
		case 1:
		case 3:
			this.velocityTracker.addMovement(ev);
			this.velocityTracker.computeCurrentVelocity(1000);
			// maxPosition 0 means the horizontal axis, so the X velocity is read; otherwise the Y
			// velocity.
			int flingVelocity = this.maxPosition == 0 ? (int)this.velocityTracker.getXVelocity() : (int)this.velocityTracker.getYVelocity();
			this.velocity2 =  flingVelocity;
			// 按速度的 0.1 倍估算惯性滑动距离
			int impact = (int)(flingVelocity * 0.1F);
			// A release at -3000 px/s from position 200 with page size 100 aims at position 500,
			// page 5. Up and cancel skip the parent's handling, so its one-page-per-flick rule and
			// its 100 px/s threshold do not apply here.
			this.scrollToPage(this.scrollToPageIndex(this.currentPosition - impact), this.snapDuration);
			consumed = true;
			break;
		default:
			consumed = super.onTouchEvent(ev, actionMasked);
		}

		return consumed;
	}
}
