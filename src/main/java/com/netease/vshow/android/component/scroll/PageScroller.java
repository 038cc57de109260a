/*
 * Pages a ScrollHost along one axis: horizontal when maxPosition is 0, vertical otherwise.
 * Positions are in pixels, and one page is the width or the height. Touch moves drag through
 * onMoveBy; a release picks a page and runs scrollToPage, animateToPage and startScroll. Each
 * computeScrollOffset frame then calls onUpdate, which moves the host by the change in position
 * and reports page changes, and finally the settled page.
 */
package com.netease.vshow.android.component.scroll;

import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

public class PageScroller extends AnimatedScroller
{
	protected ScrollHost host;
	protected ScrollVelocityTracker velocityTracker;
	protected Interpolator defaultInterpolator = overshootInterpolator;
	protected Interpolator activeInterpolator;
	protected int width;
	protected int height;
	protected int currentPage;
	/**
	 * The page the last animation aims at, while currentPage follows the position rounded to the
	 * nearest page.
	 */
	protected int targetPage;
	protected boolean overshooting;
	protected int touchStartPage;
	protected int touchStartX;
	protected int touchDownX;
	protected int touchDownY;
	protected int touchStartScroll;
	protected int lastTouchPos;
	protected int touchX;
	protected int touchY;
	protected int paddingStart;
	protected int paddingEnd;
	protected int centerOffset;
	protected int overshootLevel;
	/**
	 * Fling speed in px/s from the last release; animateToPage uses it once to shorten the
	 * duration, then clears it.
	 */
	protected int velocity2;
	protected int minScroll;
	protected int maxScroll;
	protected int pageEndScroll;
	protected int previousScroll;
	protected int pageRangeSize;
	protected int pageCount = 1;
	protected int pageSize = 1;
	protected float edgeFraction = 0.5F;
	protected float inverseScrollRange;
	protected float inversePageRange;
	protected float inversePageCount;
	protected int snapDuration = 1000;
	protected int edgeDuration = 500;
	boolean scrollingEnabled = true;
	boolean overshootEnabled = true;
	protected int maxOvershootPages = 49;

	private static float computeOvershootScale(int overshootLevel)
	{
		final float[] OVERSHOOT_SCALES = new float[]{
				0.0F, 1.1652954F, 1.7015402F, 2.1642938F, 2.5923889F,
				3.0F, 3.3940518F, 3.7784798F, 4.155745F, 4.5274878F, 4.8948593F
			};
		float result;
		final int CLAMPED_OVERSHOOT_LEVEL = Math.max(0, Math.min(overshootLevel, 49));
		// Level 7 gives index 1 and a scale of about 1.17 + (1.70-1.17)*0.4 ≈ 1.38. The clamp to
		// 49 keeps index+1 within the 11 entries.
		final int OVERSHOOT_SCALE_INDEX = CLAMPED_OVERSHOOT_LEVEL / 5;
		// 在相邻两个取值之间线性插值
		result = OVERSHOOT_SCALES[OVERSHOOT_SCALE_INDEX] + (OVERSHOOT_SCALES[OVERSHOOT_SCALE_INDEX + 1] -
				OVERSHOOT_SCALES[OVERSHOOT_SCALE_INDEX]) * (CLAMPED_OVERSHOOT_LEVEL / 5.0F - OVERSHOOT_SCALE_INDEX);

		return result;
	}

	protected void onUpdate(float value)
	{
		float result;
		result = this.activeInterpolator.getInterpolation(value);
		// Once the duration has elapsed the exact final value is used, so rounding cannot leave
		// the page a pixel off. Mid-animation, start 0, distance 300 and an interpolated 1.1 give
		// 330.
		int newPos = this.isDurationElapsed() ?
				this.finalValue :
				this.startValue + Math.round((float)this.distance * result);
		this.overshooting = !this.isDurationElapsed() && result > 1.0F;
		this.setCurrentPosition(newPos);
		// computeScrollOffset and abortAnimation set state 0 before this call, so the last frame
		// is the one that reports the settled page.
		if (this.isFinished()) {
			this.host.onPageSettled(this.getTargetPage());
		}
		this.host.postInvalidate();
	}

	public PageScroller(ScrollHost host)
	{
		this(host, (ScrollVelocityTracker)null);
	}

	public PageScroller(ScrollHost host, ScrollVelocityTracker velocityTracker)
	{
		assert host != null;
		this.activeInterpolator = this.defaultInterpolator;
		this.host = host;
		this.velocityTracker = velocityTracker == null ? new ScrollVelocityTracker() : velocityTracker;
	}

	public void setPageCount(int count)
	{
		this.abortAnimation();
		if (this.pageCount != count && count > 0) {
			this.pageCount = count;
			this.inversePageCount = this.pageCount > 0 ? 1.0F / (float)this.pageCount : 0.0F;
			this.pageEndScroll = this.pageSize * (this.pageCount - 1);
			this.pageRangeSize = this.pageSize * this.pageCount;
			this.inversePageRange = this.pageRangeSize > 0 ? 1.0F / (float)this.pageRangeSize : 0.0F;
			float fraction = this.edgeFraction;
			// Forcing -1 makes setEdgeFraction see a change, so it recomputes the limits for the
			// new end.
			this.edgeFraction = -1.0F;
			this.setEdgeFraction(fraction);
		}

	}

	/**
	 * A negative position or page goes to page 0. A position at or past the last page start, or a
	 * page beyond the end, goes to the last page. Both edges use edgeDuration and the fluid
	 * interpolator; otherwise the page is animated with the second argument as its duration.
	 */
	protected void scrollToPage(int page, int velocityHint)
	{
		Interpolator interpolator = this.defaultInterpolator;
		int d = velocityHint;
		int nextPage = page;
		if (this.currentPosition >= 0 && page >= 0) {
			if (this.currentPosition >= this.pageEndScroll || page >= this.pageCount) {
				nextPage = this.pageCount - 1;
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

	protected void animateToPage(int target, int duration, Interpolator interpolator)
	{
		this.activeInterpolator = interpolator != null ? interpolator : overshootInterpolator;
		this.targetPage = this.clampPage(target);
		int d = this.targetPage * this.pageSize - this.currentPosition;
		// Already on the page with the flywheel curve at 0: settle at once without animating.
		if (d == 0 && this.getCurveValue() == 0.0F) {
			this.state = 0;
			this.host.onPageSettled(this.getTargetPage());
		} else {
			// The fluid interpolator keeps its full duration; any other runs no longer than the
			// fling would take to cover d.
			if (this.velocity2 != 0 && this.activeInterpolator != fluidInterpolator) {
				duration = Math.min(duration, this.computeDuration(d, this.velocity2));
				this.velocity2 = 0;
			}

			this.startScroll(this.currentPosition, d, duration);
			this.host.onAnimationStarted();
			this.host.postInvalidate();
		}

	}

	public void setInterpolator(Interpolator interpolator)
	{
		this.activeInterpolator = interpolator != null ? interpolator : overshootInterpolator;
		this.defaultInterpolator = this.activeInterpolator;
	}

	public boolean onTouchEvent(MotionEvent ev, int actionMasked)
	{
		this.touchX = (int)ev.getX();
		this.touchY = (int)ev.getY();
		int pos = this.maxPosition == 0 ? this.touchX : this.touchY;
		int delta = this.lastTouchPos - pos;
		this.lastTouchPos = pos;
		boolean consumed = true;

		switch(actionMasked) {
		case 0:
			this.velocityTracker.clear();
			this.velocityTracker.addMovement(ev);
			this.touchStartX = this.lastTouchPos;
			this.touchDownX = this.touchX;
			this.touchDownY = this.touchY;
			this.touchStartScroll = this.currentPosition;
			this.touchStartPage = this.currentPage;
			// Touching down freezes a running animation where it is, because state 2 frames never
			// call onUpdate.
			if (this.state == 1) {
				this.host.onScrollInterrupted();
			}

			if (this.state != 0) {
				this.state = 2;
			}
			break;
		case 1:
		case 3:
			this.velocityTracker.addMovement(ev);
			this.velocityTracker.computeCurrentVelocity(1000);
			this.velocity2 = this.maxPosition == 0 ?
					(int)this.velocityTracker.getXVelocity() :
					(int)this.velocityTracker.getYVelocity();
			// A release faster than 100 px/s that ended beyond its start in that direction moves
			// one page from the page first touched: toward larger coordinates goes back one page,
			// the mirror case goes on one.
			if (this.velocity2 > 100 && this.touchStartX < pos) {
				this.scrollToPage(this.touchStartPage - 1, this.snapDuration);
				break;
			}
			if (this.velocity2 < -100 && this.touchStartX > pos) {
				this.scrollToPage(this.touchStartPage + 1, this.snapDuration);
				break;
			}
			// Otherwise snap to the nearest page, e.g. position 160 with page size 100 gives page
			// 2, with 100 px/s bounding the duration.
			this.velocity2 = 100;
			this.scrollToPage(this.scrollToPageIndex(this.currentPosition), this.snapDuration);
			break;

		case 2:
			this.velocityTracker.addMovement(ev);
			this.onMoveBy(delta);
			break;
		default:
			consumed = false;
			break;

		}

		return consumed;
	}

	public void setEdgeFraction(float overScroll)
	{
		this.abortAnimation();
		if (this.edgeFraction != overScroll) {
			// The stored fraction is clamped, but the limits use the raw value capped at half a
			// page. With page size 100 and end 400, 0.3 gives -30 and 430, while 0.5 gives -50 and
			// 449.
			this.edgeFraction = Math.max(0.0F, Math.min(overScroll, 0.5F));
			this.minScroll = Math.max(-((int)((float)this.pageSize * overScroll)), -(this.pageSize / 2));
			this.maxScroll = Math.min(this.pageEndScroll + (int)((float)this.pageSize * overScroll), this.pageEndScroll + this.pageSize / 2 - 1);
			this.maxScroll = Math.max(this.minScroll, this.maxScroll);
			this.inverseScrollRange = this.maxScroll > this.minScroll ? 1.0F / (float)(this.maxScroll - this.minScroll) : 0.0F;
			// Because the limits changed, the position is reset to the start of the target page.
			this.setCurrentPosition(this.getTargetPage() * this.pageSize);
		}

	}

	protected void onMoveBy(int delta)
	{
		// Inside 0 to pageEndScroll a drag moves fully. Beyond that range, and at the end itself,
		// clampScrollDelta halves the step and stops it at the limits.
		if (this.currentPosition + delta < 0 || this.currentPosition + delta >= this.pageEndScroll) {
			delta = this.clampScrollDelta(delta);
		}

		if (delta != 0) {
			if (this.state == 0) {
				this.beginFlywheel();
				this.host.onScrollStarted();
			}

			this.setCurrentPosition(this.currentPosition + delta);
		}

	}

	public void setSize(int width, int height)
	{
		this.abortAnimation();
		if ((this.width != width || this.height != height) && width > 0 && height > 0) {
			this.width = width;
			this.height = height;
			this.updateCenterOffset();
			this.recomputePageLayout();
		}

	}

	protected int computeDuration(int dist, int velocity)
	{
		// Reads the interpolator's starting slope from its value at 1e-6, then returns the time
		// for that slope to match the fling. Slope 2, 300 px and 1500 px/s give 400 ms. The caller
		// passes only non-zero speeds.
		return (int)Math.abs(this.activeInterpolator.getInterpolation(1.0E-6F) * 1000000.0F * (float)dist * 1000.0F / (float)velocity);
	}

	public void abortAnimation()
	{
		if (this.state == 1) {
			super.abortAnimation();
			// Jumps to the interpolated end of the animation; with state already 0, this also
			// reports the settled page.
			this.onUpdate(1.0F);
		}

	}

	public void setMaxPosition(int maxPosition)
	{
		this.abortAnimation();
		if (maxPosition != this.maxPosition) {
			// This zeroes the old axis's scroll on the host; recomputePageLayout then zeroes the
			// new one.
			this.currentPosition = 0;
			if (maxPosition == 0) {
				this.host.scrollBy(0, -this.host.getScrollY());
			} else {
				this.host.scrollBy(-this.host.getScrollX(), 0);
			}

			this.maxPosition = maxPosition;
			this.recomputePageLayout();
		}

	}

	protected void setCurrentPosition(int position)
	{
		// Only the change is sent to the host, and onPageIndexChanged fires only when the rounded
		// page differs.
		this.previousScroll = this.currentPosition;
		this.currentPosition = position;
		if (this.currentPosition != this.previousScroll) {
			if (this.maxPosition == 0) {
				this.host.scrollBy(this.currentPosition - this.previousScroll, 0);
			} else {
				this.host.scrollBy(0, this.currentPosition - this.previousScroll);
			}

			this.host.onScrolled(this.currentPosition, this.previousScroll);
			int oldPage = this.currentPage;
			this.currentPage = this.scrollToPageIndex(this.currentPosition);
			if (this.currentPage != oldPage) {
				this.host.onPageIndexChanged(this.currentPage, oldPage);
			}
		}

	}

	public void setSnapDuration(int durationMs)
	{
		this.snapDuration = Math.max(1, durationMs);
	}

	protected int clampPage(int page)
	{
		return Math.max(0, Math.min(page, this.pageCount - 1));
	}

	protected void onFrame()
	{
		this.host.postInvalidate();
	}

	protected int scrollToPageIndex(int position)
	{
		// Rounds to the nearest page: with page size 100, 149 gives 1 and 150 gives 2. Small
		// negative positions truncate to 0.
		return (this.pageSize / 2 + position) / this.pageSize;
	}

	protected int clampScrollDelta(int delta)
	{
		// Halves the drag for resistance and keeps the result within minScroll..maxScroll: at 420
		// with max 430, a step of 40 becomes 10.
		int d = delta / 2;
		return Math.max(this.minScroll - this.currentPosition, Math.min(d, this.maxScroll - this.currentPosition));
	}

	public void updateOvershoot(int preedlyDist)
	{
		// Runs when overshoot is enabled, or when called with the limit itself as
		// setOvershootPageLimit does. Level 0 or less uses the shared tension-0 interpolator. Any
		// higher level builds one from computeOvershootScale, which also becomes the default.
		if (this.overshootEnabled || preedlyDist == this.maxOvershootPages) {
			preedlyDist = Math.min(preedlyDist, this.maxOvershootPages);
			if (this.overshootLevel != preedlyDist) {
				this.overshootLevel = preedlyDist;
				if (preedlyDist <= 0) {
					this.setInterpolator(overshootInterpolator);
				} else {
					float scale = computeOvershootScale(preedlyDist);
					this.setInterpolator(new OvershootInterpolator(scale));
				}
			}
		}

	}

	protected void recomputePageLayout()
	{
		this.currentPosition = 0;
		if (this.maxPosition == 0) {
			this.pageSize = this.width;
			this.host.scrollBy(-this.host.getScrollX(), 0);
		} else {
			this.pageSize = this.height;
			this.host.scrollBy(0, -this.host.getScrollY());
		}

		int pageCount = this.pageCount;
		// Setting -1 makes setPageCount treat the count as new, so it rebuilds the ranges for the
		// new page size.
		this.pageCount = -1;
		this.setPageCount(pageCount);
	}

	public void setOvershootPageLimit(int limit)
	{
		this.maxOvershootPages = Math.max(0, Math.min(limit, 49));
		this.updateOvershoot(this.maxOvershootPages);
	}

	public final int getWidth()
	{
		return this.width;
	}

	public final int getHeight()
	{
		return this.height;
	}

	public final int getPageSize()
	{
		return this.pageSize;
	}

	public int getTargetPage()
	{
		return this.targetPage;
	}

	public final int getScrollOffset()
	{
		// Positive when the position is before the current page start: page 2 at position 170 with
		// size 100 gives 30.
		return this.currentPage * this.pageSize - this.currentPosition;
	}

	protected void updateCenterOffset()
	{
		this.centerOffset = (this.paddingEnd + this.paddingStart - this.height) / 2;
	}

	public int getPreviousPage()
	{
		int page = this.currentPage;
		// A positive offset means the page before is partly in view; the result is -1 when that
		// page does not exist.
		if (this.getScrollOffset() > 0) {
			--page;
		}

		return page >= 0 && page < this.pageCount ? page : -1;
	}

	public int getNextPage()
	{
		int page = -1;
		int offset = this.getScrollOffset();
		// When the position is exactly aligned no neighbour is in view, so the result stays -1.
		if (offset != 0) {
			page = this.currentPage;
			if (offset < 0) {
				++page;
			}

			if (page >= 0 && page < this.pageCount) {
				;
			} else {
				page = -1;
			}
		}

		return page;
	}
}
