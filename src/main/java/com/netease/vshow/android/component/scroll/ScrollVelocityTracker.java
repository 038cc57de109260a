/*
 * Keeps the last 10 touch samples in a ring buffer and estimates pointer speed from them.
 * addMovement stores each event's history points and current point. computeCurrentVelocity derives
 * x and y velocity in the requested units, and the getters return that last result.
 */
package com.netease.vshow.android.component.scroll;

import android.os.Build;
import android.view.MotionEvent;

public class ScrollVelocityTracker
{
	final float[] xPositions = new float[10];
	final float[] yPositions = new float[10];
	final long[] timestamps = new long[10];
	float xVelocity;
	float yVelocity;
	int head;

	public void clear()
	{
		long[] times = this.timestamps;
		int length = times.length;

		for (int i = 0; i < length; ++i) {
			// Long.MIN_VALUE marks an empty slot; it is older than any cutoff, so the backward
			// walk stops there.
			times[i] = -9223372036854775808L;
		}

	}

	public void computeCurrentVelocity(int units)
	{
		this.computeCurrentVelocity(units, 3.4028235E38F);
	}

	public void computeCurrentVelocity(int units, float maxVelocity)
	{
		float[] x = this.xPositions;
		float[] y = this.yPositions;
		long[] time = this.timestamps;
		int headIdx = this.head;
		int oldestIdx = headIdx;
		int sampleCount;
		float yVelocity;
		float xVelocity;
		if (time[headIdx] != -9223372036854775808L) {
			// 只取最近 200ms 内的采样
			float minTime = (float)(time[headIdx] - 200L);
			// The walk stops at the first older sample, or before wrapping round to the head
			// again.
			int prevIdx = (headIdx + 10 - 1) % 10;

			for (; time[prevIdx] >= minTime && prevIdx != headIdx; prevIdx = (prevIdx + 10 - 1) % 10) {
				oldestIdx = prevIdx;
			}
		}

		xVelocity = 0.0F;
		yVelocity = 0.0F;
		long oldestTime = time[oldestIdx];
		// Head 2 with oldest 7 gives (2-7+10)%10+1 = 6 samples.
		sampleCount = (headIdx - oldestIdx + 10) % 10 + 1;
		// On API 17 and later, fewer than 5 samples give zero velocity.
		if (sampleCount < 5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			this.xVelocity = 0.0F;
			this.yVelocity = 0.0F;
		} else {
			if (sampleCount > 3) {
				// With more than 3 samples the newest one is left out of the loop.
				--sampleCount;
			}

			long t;
			int duration;
			for (int i = 1; i < sampleCount; ++i) {
				int idx = (oldestIdx + i) % 10;
				t = time[idx];
				duration = (int)(t - oldestTime);
				if (duration != 0) {
					float vx = (x[idx] - x[oldestIdx]) / (float)duration * (float)units;
					if (xVelocity != 0.0F) {
						// Each new estimate is averaged with the running one, so 1000 then 2000
						// give 1500. A running value of exactly 0 is replaced, not averaged.
						vx = (vx + xVelocity) * 0.5F;
					}

					float vy = (y[idx] - y[oldestIdx]) / (float)duration * (float)units;
					if (yVelocity != 0.0F) {
						vy = (vy + yVelocity) * 0.5F;
					}

					xVelocity = vx;
					yVelocity = vy;
				}
			}

			this.xVelocity = xVelocity < 0.0F ? Math.max(xVelocity, -maxVelocity) : Math.min(xVelocity, maxVelocity);
			this.yVelocity = yVelocity < 0.0F ? Math.max(yVelocity, -maxVelocity) : Math.min(yVelocity, maxVelocity);
		}

	}

	public void addMovement(MotionEvent ev)
	{
		long[] time = this.timestamps;
		int N = ev.getHistorySize();
		// head advances before writing, so each call starts in a fresh slot and ends on its newest
		// point. An event with more than 9 history points wraps onto its own earlier samples.
		++this.head;
		if (this.head >= time.length) {
			this.head = 0;
		}

		for (int i = 0; i < N; ++i) {
			this.xPositions[this.head] = ev.getHistoricalX(i);
			this.yPositions[this.head] = ev.getHistoricalY(i);
			time[this.head] = ev.getHistoricalEventTime(i);
			++this.head;
			if (this.head >= time.length) {
				this.head = 0;
			}
		}

		this.xPositions[this.head] = ev.getX();
		this.yPositions[this.head] = ev.getY();
		time[this.head] = ev.getEventTime();
	}

	public float getXVelocity()
	{
		return this.xVelocity;
	}

	public float getYVelocity()
	{
		return this.yVelocity;
	}
}
