/*
 * Provides the time base for scroll animations, with state 0 idle, 1 animating and 2 held.
 * startScroll records start, distance and duration. Each frame the owner calls
 * computeScrollOffset, which in state 1 turns elapsed time into a fraction for onUpdate. In either
 * busy state it also moves a flywheel velocity within 0..1 and calls onFrame.
 */
package com.netease.vshow.android.component.scroll;

import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

abstract class AnimatedScroller
{
	protected static final Interpolator fluidInterpolator = new ViscousFluidInterpolator();
	protected static final Interpolator overshootInterpolator = new OvershootInterpolator(0.0F);
	protected int startValue;
	protected int finalValue;
	protected int distance;
	protected int currentPosition;
	protected int maxPosition;
	protected int state;
	private int duration;
	private float durationReciprocal;
	private int elapsed;
	protected float velocity;
	private float fraction;
	private long startTimeMillis;
	protected long nextTime;
	protected boolean flywheel = false;

	public final int elapsedSince(long now)
	{
		// The first call after startScroll stamps the start time and returns 0, so the clock
		// starts at the first frame rather than at startScroll.
		return this.startTimeMillis == -1L ? (
				(this.startTimeMillis = now) > 0L ? 0 : 0) : (int)(now - this.startTimeMillis);
	}

	protected void onUpdate(float value)
	{
	}

	protected void startScroll(int startValue, int distance, int duration)
	{
		this.state = 1;
		this.fraction = 0.0F;
		this.duration = duration;
		this.startTimeMillis = -1L;
		this.startValue = startValue;
		this.distance = distance;
		this.finalValue = startValue + distance;
		this.durationReciprocal = 1.0F / (float)this.duration;
		// Flywheel decay during state 1 is held off until 100 ms after the start.
		this.nextTime = AnimationUtils.currentAnimationTimeMillis() + 100L;
	}

	public void setFlywheel(boolean enabled)
	{
		this.flywheel = enabled;
	}

	public final boolean isFinished()
	{
		return this.state == 0;
	}

	public boolean onTouchEvent(MotionEvent ev, int actionMasked)
	{
		return false;
	}

	protected void onMoveBy(int off)
	{
	}

	protected final boolean isDurationElapsed()
	{
		return this.elapsed >= this.duration;
	}

	public void abortAnimation()
	{
		if (this.state == 1) {
			this.state = 0;
		}

	}

	public void setMaxPosition(int maxPosition)
	{
		this.maxPosition = maxPosition;
	}

	public boolean computeScrollOffset()
	{
		boolean handled = false;
		int off;
		int dt;
		switch(this.state) {
		case 1:
			long now = AnimationUtils.currentAnimationTimeMillis();
			this.elapsed = this.elapsedSince(now);
			if (this.elapsed >= this.duration) {
				this.elapsed = this.duration;
				// With the flywheel on and velocity above 0 the state stays 1 past the end, so
				// frames keep coming until the velocity has decayed.
				if (!this.flywheel || this.velocity <= 0.0F) {
					this.state = 0;
				}
			}

			if (this.flywheel && now >= this.nextTime) {
				dt = (int)(now - this.nextTime);
				this.nextTime = now;
				// Velocity falls by 1 for every 200 ms since nextTime; a 100 ms gap lowers 0.8 to
				// 0.3.
				this.velocity = Math.max(0.0F, this.velocity - (float)dt / 200.0F);
				this.onFrame();
			}

			this.fraction = (float)this.elapsed * this.durationReciprocal;
			this.onUpdate(this.fraction);
			handled = true;
			break;
		case 2:
			long delta;
			if (this.flywheel && this.velocity < 1.0F) {
				delta = AnimationUtils.currentAnimationTimeMillis();
				off = (int)(delta - this.nextTime);
				this.nextTime = delta;
				// In state 2 velocity rises at the same rate, reaching 1 from 0 after 200 ms; no
				// onUpdate runs in this state.
				this.velocity = Math.min(1.0F, this.velocity + (float)off / 200.0F);
				this.onFrame();
				handled = true;
			}
		default:
			break;
		}

		return handled;
	}

	protected void beginFlywheel()
	{
		// nextTime is reset only from idle, so switching to state 2 mid-animation keeps the
		// running clock.
		if (this.state == 0) {
			this.nextTime = AnimationUtils.currentAnimationTimeMillis();
		}

		this.state = 2;
	}

	protected void onFrame()
	{
	}

	/**
	 * Ease-out of the flywheel velocity, 1-(1-v)²: v 0.5 gives 0.75. The result is 0 whenever the
	 * flywheel is off.
	 */
	public float getCurveValue()
	{
		float x = 0.0F;
		if (this.flywheel) {
			float t = 1.0F - this.velocity;
			x = 1.0F - t * t;
		}

		return x;
	}

	public final int getCurrentPosition()
	{
		return this.currentPosition;
	}

	public final int getMaxPosition()
	{
		return this.maxPosition;
	}
}
